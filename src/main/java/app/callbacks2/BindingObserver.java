/*
 * Routes LiveData changes to one of five UI or state updates. The update is chosen by the integer
 * type given at construction, together with the object it acts on. Each branch of onChanged casts
 * the stored target and the incoming value to the types it expects, so the pair passed to the
 * constructor must match. Type 0 rebuilds a bottom navigation menu, 1 finishes the activity on a
 * login event, 2 rewrites beacon level labels in a view model state, 3 wires up a broadcast call
 * screen once a call starts, and any other type toggles shortcut edit mode. The observer holds no
 * state beyond its two final fields.
 */
package app.callbacks2;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.accounts.ScreenObserver;
import app.actions.ExpertBeaconEditViewModel;
import app.actions.BeaconPlacementUiState;
import app.broadcast2.BroadcastCallFocusListener;
import app.broadcast2.BroadcastCallFragment;
import app.broadcast2.TouchDispatcher;
import app.events.ConsumableEvent;
import app.feature3.ActionItem;
import app.shortcuts2.ShortcutsFragment;
import app.ui.shortcut.ShortcutsAdapter;
import app.userlist2.UserListPopup;
import beacon.model.FixedBeaconLevelWrapper;
import com.norvivex.flex.legacy.databinding.FragmentBottomNavigationPanelBinding;
import com.norvivex.flex.legacy.databinding.FragmentBroadcastCallBinding;
import com.norvivex.flex.legacy.databinding.FragmentShortcutsBinding;
import com.norvivex.flex.ptt100.R;

import kotlin.collections.CollectionsKt;
import download.EventBus;
import unnamed.ActionClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public final class BindingObserver implements Observer {
    /**
     * Selects the branch in onChanged; every value other than 0 to 3 falls through to the
     * shortcuts branch.
     */
    public final int type;
    /**
     * Receiver of the update, cast per branch, so a target of the wrong class fails with
     * ClassCastException on the first change rather than at construction.
     */
    public final Object target;

    public BindingObserver(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0: {
                BottomNavFragment fragment = (BottomNavFragment) this.target;
                List items = (List) value;
                EventBus.log(new SetButtonsLogAction(items, fragment));

                FragmentBottomNavigationPanelBinding binding = fragment.binding;
                Menu menu = binding.navigation.getMenu();
                // The menu is cleared and rebuilt on every list change, so items from a previous
                // list never linger.
                menu.clear();
                // The more entry uses its title string resource as item id and menu order 4; with
                // up to four actions (orders 0 to 3) it sorts after them.
                MenuItem moreItem = menu.add(0, R.string.bottom_navigation_more_title, 4, fragment.getString(R.string.bottom_navigation_more_title));
                moreItem.setIcon(R.drawable.ic_bottom_navigation_more);
                moreItem.setOnMenuItemClickListener(new ShortcutsMenuItemListener(fragment));
                Integer selected = (Integer) fragment.getViewModel().countLiveData.getValue();
                // A null count becomes -1, which matches no resource id, so no item ends up
                // checked.
                int selectedId = (selected == null ? Integer.valueOf(-1) : selected).intValue();
                if (!items.isEmpty()) {
                    Iterator iterator = items.iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int idx = i++;
                        // Guards the running index against int overflow, where it would wrap to a
                        // negative value.
                        if (idx < 0) {
                            EventBus.throwIndexOverflow();
                        }

                        ActionItem action = (ActionItem) next;
                        // The action's title resource id serves as both item id and label, and the
                        // list position becomes the menu order, e.g. the third action gets order
                        // 2.
                        MenuItem item = menu.add(0, action.getTitle(), idx, action.getTitle());
                        // Only the entry whose title id equals the current count value is checked.
                        item.setChecked(action.getTitle() == selectedId);
                        item.setIcon(action.getIcon());
                        item.setOnMenuItemClickListener(new CheckedMenuItemListener(fragment, action));
                    }

                    // Runs only for a non-empty list; an empty list leaves just the more entry and
                    // skips the selection update.
                    fragment.updateSelection(selectedId);
                }

                return;
            }
            case 1: {
                Fragment fragment = (LoginFragment) this.target;
                ConsumableEvent event = (ConsumableEvent) value;
                EventBus.logEvent(new FinishActivityLog(event));
                // Only when take() yields a non-null value is finishAffinity called, which
                // finishes this activity and those below it in its task.
                if (event.take() != null) {
                    Activity activity = fragment.requireActivity();
                    activity.finishAffinity();
                }

                return;
            }
            case 2: {
                ExpertBeaconEditViewModel viewModel = (ExpertBeaconEditViewModel) this.target;
                Iterable levels = (SortedSet) value;
                androidx.lifecycle.MutableLiveData<BeaconPlacementUiState> state = viewModel.mutableState;
                BeaconPlacementUiState current = state.getValue();
                // Presizes the list to the set's size, or to 10 if the iterable is not a
                // Collection.
                ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(levels, 10));
                // Labels follow the sorted order of the set.
                for (Object level : levels) {
                    labels.add(((FixedBeaconLevelWrapper) level).toLabel());
                }

                // the mask keeps every field except the level labels
                state.setValue(current.copy(current.getAvailableActions(), labels, current.getSelectedBeacon(), current.getSelectedBeaconWasChanged(), current.getSimpleMode(), current.getEditMode(), current.getLevelSelectorEnabled(), current.getScanningInProgress(), current.getNotPlacedBeaconsButtonVisible(), current.getNotPlacedBeaconsButtonActive(), current.getMaintenanceButtonVisible()));
                return;
            }
            case 3: {
                BroadcastCallFragment fragment = (BroadcastCallFragment) this.target;
                Boolean callStarted = (Boolean) value;
                // A false value does nothing, leaving the push-to-talk controls as they were.
                if (callStarted) {
                    fragment.userListPopup = new UserListPopup(fragment.requireContext(), 2);
                    // Status updates and the ptt-active flag are observed only from here, so they
                    // start only after the call has started.
                    fragment.getViewModel().userStatuses.observe(fragment.getViewLifecycleOwner(), new ScreenObserver(fragment, 4));
                    FragmentBroadcastCallBinding binding = fragment.binding;
                    binding.connectedListenersButton.setEnabled(true);
                    binding = fragment.binding;
                    binding.connectedListenersButton.setOnClickListener(new ActionClickListener(fragment, 3));
                    binding = fragment.binding;
                    binding.pttText.setText(R.string.push_to_talk);
                    fragment.getViewModel().pttActive.observe(fragment.getViewLifecycleOwner(), new EventObserver(fragment, 4));
                    binding = fragment.binding;
                    binding.pttButton.setOnTouchListener(new TouchDispatcher(fragment, 0));
                    binding = fragment.binding;
                    binding.pttButton.setOnFocusChangeListener(new BroadcastCallFocusListener(fragment));
                    binding = fragment.binding;
                    binding.pttButton.setEnabled(true);
                    // Removing every observer this view lifecycle owner registered on callStarted,
                    // including this one, makes the setup above run at most once per view.
                    fragment.getViewModel().callStarted.removeObservers(fragment.getViewLifecycleOwner());
                }

                return;
            }
            default: {
                ShortcutsFragment owner = (ShortcutsFragment) this.target;
                Boolean it = (Boolean) value;
                boolean editing = it;

                // getActivity is null while the fragment is detached, so the options menu is
                // rebuilt only when attached.
                Activity activity = owner.getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }

                // The same two views are passed to show while editing and to hide otherwise.
                if (editing) {
                    FragmentShortcutsBinding binding = owner.binding;
                    Button dragFinish = binding.dragFinishButton;
                    EventBus.show(dragFinish);
                    binding = owner.binding;
                    TextView dragHint = binding.dragHint;
                    EventBus.show(dragHint);
                } else {
                    FragmentShortcutsBinding binding = owner.binding;
                    Button dragFinish = binding.dragFinishButton;
                    EventBus.hide(dragFinish);
                    binding = owner.binding;
                    TextView dragHint = binding.dragHint;
                    EventBus.hide(dragHint);
                }

                ShortcutsAdapter adapter = owner.getAdapter();
                // The mode is set before refreshItems so the refresh follows the new mode.
                adapter.setEditMode(it);
                adapter.refreshItems();
                return;
            }
        }
    }
}
