/*
 * Handles a click on a preset tile for one of two owner types picked by kind. Kind 0 opens a
 * communication preset tile through the item's presenter; other kinds open the status message
 * shortcut creator through the presenter's interactor. In both branches a selected owner derives a
 * one-based preset id from its callback, while an unselected owner shows a short toast from the
 * layout's context instead.
 */
package app.communication.presets;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.shortcut3.AddStatusMessageShortcutPresenter;
import app.ui.ContextUtilsKt;
import cellitem.ViewItem;
import com.norvivex.flex.ptt100.R;

import uu.k_2;

/**
 * For kind 0 the owner is a CommunicationPresetCreationItem; for any other kind it is an
 * AddStatusMessageShortcutPresenter. A mismatch fails the cast.
 */
public final class PresetClickListener implements View.OnClickListener {

    public final int kind;

    /**
     * Typed as ViewItem so one listener class can serve both owners; each branch casts it to its
     * own type.
     */
    public final ViewItem owner;

    /**
     * Passed to the presenter or interactor; the disabled toast uses the layout's own context
     * instead.
     */
    public final Context context;

    public final ConstraintLayout layout;

    public PresetClickListener(ViewItem viewItem, Context context, ConstraintLayout constraintLayout, int kind) {
        this.kind = kind;
        this.owner = viewItem;
        this.context = context;
        this.layout = constraintLayout;
    }

    @Override
    public final void onClick(View view) {
        int presetId;
        int i = kind;
        Context context = this.context;
        switch (i) {
            case 0: // app.communication.presets.CommunicationPresetCreationItem
                k_2.f((CommunicationPresetCreationItem) owner, "this$0");
                k_2.f(context, "$ctx");
                k_2.f((ConstraintLayout) layout, "$this_apply");

                CommunicationPresetCreationItem presetShortcut = (CommunicationPresetCreationItem) owner;

                ConstraintLayout constraintLayout = (ConstraintLayout) layout;

                // selected decides between opening the tile and showing the disabled toast.
                if (presetShortcut.selected) {
                    kotlin.jvm.functions.Function0<Integer> function0 = presetShortcut.selectionCallback;
                    if (function0 != null) {
                        Integer num = (Integer) function0.invoke();
                        // The callback value is shifted up by one: a callback returning 2 gives
                        // preset id 3, and a null result gives 1, the same as having no callback.
                        presetId = (num == null ? 0 : num.intValue()) + 1;
                    } else {
                        presetId = 1;
                    }

                    // The tile also gets the item's communication type; the status message branch
                    // passes only context and id.
                    presetShortcut.getPresenter().showTile(context, presetShortcut.communicationType, presetId);

                } else {
                    Context context2 = constraintLayout.getContext();
                    k_2.e(context2, "context");

                    ContextUtilsKt.showToastResId(context2, R.string.communication_preset_disabled_self_toast, 0);
                }
                break;
            default:
                k_2.f((AddStatusMessageShortcutPresenter) owner, "this$0");
                k_2.f(context, "$ctx");
                k_2.f((ConstraintLayout) layout, "$this_apply");

                AddStatusMessageShortcutPresenter presenter = (AddStatusMessageShortcutPresenter) owner;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) layout;

                if (presenter.selected) {
                    kotlin.jvm.functions.Function0<Integer> function02 = presenter.selectionListener;
                    if (function02 != null) {
                        Integer num2 = (Integer) function02.invoke();
                        // Same id rule as kind 0, using selectionListener: a returned 4 opens the
                        // creator with id 5.
                        presetId = (num2 == null ? 0 : num2.intValue()) + 1;
                    } else {
                        presetId = 1;
                    }

                    presenter.interactor.openShortcutCreator(context, presetId);
                }
                else {
                    Context context3 = constraintLayout2.getContext();
                    k_2.e(context3, "context");
                    ContextUtilsKt.showToastResId(context3, R.string.communication_preset_disabled_self_toast, 0);
                }
        }
    }
}
