/*
 * Routes clicks from several screens through one listener whose integer kind picks the action,
 * with the target and extra objects cast to the types that action needs. Kinds 0 and 1 hand the
 * extra item to a callback held by the target. Kinds 2 and 3 toggle a selectable row and then
 * recompute the header row's tri-state for a multi-send or a filter selection adapter. Any other
 * kind closes the custom-field edit dialog, dispatches the update when the input is not empty, and
 * hides the keyboard.
 */
package app.callbacks2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.chat.ChatMessage;
import app.chat.MessageViewHolder;
import app.emc.CustomFieldUpdater;
import app.feature3.ActionItem;
import app.feature3.FeatureWrapper;
import app.issue.EmcFeature;
import app.multisend.SelectionAdapter;
import app.selection2.ChoiceItem;
import app.selection2.ListEntry;
import app.selection2.Selectable;
import app.selection2.SelectableBase;
import app.selection2.SelectionState;
import app.selection2.StateHolder;
import app.selection2.ToggleItem;
import app.wire.WireUtils;
import com.norvivex.flex.features.emc.view.dialogs.EditCustomFieldDialog;
import dialog.DialogController;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The constructor does not check the casts; a target or extra of the wrong type for the given kind
 * fails with ClassCastException only when the view is clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionClickListener(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        SelectionState none = SelectionState.None;
        SelectionState partial = SelectionState.PartialSelected;
        SelectionState checked = SelectionState.Selected;

        // Kinds 0 to 3 are matched explicitly; every other value, including negative ones, falls
        // to the custom-field dialog branch.
        switch (kind) {
            case 0: {
                ShortcutsAdapter adapter = (ShortcutsAdapter) target;
                ActionItem action = (ActionItem) extra;
                adapter.getOnActionClick().invoke(action);
                return;
            }
            case 1: {
                MessageViewHolder holder = (MessageViewHolder) target;
                ChatMessage model = (ChatMessage) extra;
                holder.getOnItemClicked().invoke(model);
                return;
            }
            case 2: {
                Selectable model = (SelectableBase) target;
                SelectionAdapter adapter = (SelectionAdapter) extra;
                // The row is flipped before the adapter is queried, so anySelected and allSelected
                // below already reflect this click.
                model.setSelected(!model.isSelected());
                // Listeners get the boolean from after the toggle, for example true as soon as the
                // first row is checked.
                adapter.onSelectionChanged.invoke(Boolean.valueOf(adapter.anySelected()));
                // the first item is the header whose state mirrors the selection
                StateHolder stateHolder = (StateHolder) adapter.getItems().get(0);
                // Example with three selectable rows: all three checked gives Selected, one or two
                // gives PartialSelected, and none falls through to the rescan below.
                if (adapter.allSelected()) {
                    stateHolder.setState(checked);
                } else if (adapter.anySelected()) {
                    stateHolder.setState(partial);
                } else {
                    // Only ChoiceItem and ToggleItem rows are rescanned; the header and any other
                    // entry types are skipped before their selection is read.
                    Iterable items = adapter.getItems();
                    ArrayList destination = new ArrayList();
                    for (Object element : items) {
                        ListEntry entry = (ListEntry) element;
                        if (entry instanceof ChoiceItem ? true : entry instanceof ToggleItem) {
                            destination.add(element);
                        }
                    }
                    boolean noneSelected = true;
                    if (!destination.isEmpty()) {
                        Iterator iterator = destination.iterator();
                        while (iterator.hasNext()) {
                            if (((Selectable) ((ListEntry) iterator.next())).isSelected()) {
                                noneSelected = false;
                                break;
                            }
                        }
                    }
                    // The header becomes None only when the rescan confirms no choice or toggle
                    // row is selected; otherwise its previous state is left as it was.
                    if (noneSelected) {
                        stateHolder.setState(none);
                    }
                }
                // Only position 0 is refreshed, because the toggled row's own redraw is left to
                // the adapter and the header is the only other row whose state changed here.
                adapter.notifyItemChanged(0);
                return;
            }
            // Performs the same steps as kind 2 against the filter package's selection adapter,
            // which has its own onSelectionChanged callback and item list.
            case 3: {
                Selectable model = (SelectableBase) target;
                app.filter.SelectionAdapter adapter = (app.filter.SelectionAdapter) extra;
                model.setSelected(!model.isSelected());
                adapter.onSelectionChanged.invoke(Boolean.valueOf(adapter.anySelected()));
                // the first item is the header whose state mirrors the selection
                StateHolder stateHolder = (StateHolder) adapter.getItems().get(0);
                if (adapter.allSelected()) {
                    stateHolder.setState(checked);
                } else if (adapter.anySelected()) {
                    stateHolder.setState(partial);
                } else {
                    Iterable items = adapter.getItems();
                    ArrayList destination = new ArrayList();
                    for (Object element : items) {
                        ListEntry entry = (ListEntry) element;
                        if (entry instanceof ChoiceItem ? true : entry instanceof ToggleItem) {
                            destination.add(element);
                        }
                    }
                    boolean noneSelected = true;
                    if (!destination.isEmpty()) {
                        Iterator iterator = destination.iterator();
                        while (iterator.hasNext()) {
                            if (((Selectable) ((ListEntry) iterator.next())).isSelected()) {
                                noneSelected = false;
                                break;
                            }
                        }
                    }
                    if (noneSelected) {
                        stateHolder.setState(none);
                    }
                }
                adapter.notifyItemChanged(0);
                return;
            }
            default: {
                EditCustomFieldDialog dialog = (EditCustomFieldDialog) this.target;
                String fieldId = (String) this.extra;
                String value = dialog.getInputText();
                DialogController dialogController = dialog.getEventBus();
                // The dialog is removed through the controller before the update is dispatched;
                // with no controller, the removal is skipped and the rest still runs.
                if (dialogController != null) {
                    dialogController.removeDialog(EditCustomFieldDialog.class);
                }
                FeatureWrapper<EmcFeature> feature = dialog.featureLoader;
                // an empty value is not sent
                if (value.length() <= 0) {
                    feature = null;
                }
                // The CustomFieldUpdater receives the dialog and field id, not the text read
                // above.
                if (feature != null) {
                    feature.dispatch(new CustomFieldUpdater(dialog, fieldId));
                }
                // Hiding the keyboard needs an attached activity; if the dialog is already
                // detached, this step is skipped.
                FragmentActivity activity = dialog.getActivity();
                if (activity != null) {
                    WireUtils.hideKeyboard(activity, false);
                }
                return;
            }
        }
    }
}
