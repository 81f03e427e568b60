/*
 * Click handler for LwpListFragment's message list that moves the fragment's single
 * selectedMessage to the clicked row. It reads the clicked Message2 from the fragment's adapter,
 * updates the selection and redraws the affected rows. When an action handler exists, it also
 * selects the message by id in a SelectionModel and points the handler at it. Clicking the already
 * selected message with a handler present clears the selection instead.
 */
package app.valviro;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.config.Message2;
import app.feature3.ActionModeController;
import app.items.ItemPresenter;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final LwpListFragment screen;

    public ItemClickListener(LwpListFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        SelectionModel itemPresenter;
        LwpListFragment lwpListFragment = this.screen;
        Intrinsics.checkNotNullParameter(lwpListFragment, "this$0");
        ArrayAdapter arrayAdapter = lwpListFragment.adapter;
        // The adapter must be set before clicks arrive; a null adapter throws here.
        Intrinsics.checkNotNull(arrayAdapter);
        Message2 message = (Message2)arrayAdapter.getItem(i);
        Message2 message2 = lwpListFragment.selectedMessage;
        // A different message was clicked: selectedMessage is updated before the old row is
        // refreshed, so that refresh already sees the new selection.
        if (message2 != null && !message2.equals(message)) {
            message2 = lwpListFragment.selectedMessage;
            Intrinsics.checkNotNull(message2);
            lwpListFragment.selectedMessage = message;
            lwpListFragment.refreshItemView(message2);
        } else if (lwpListFragment.selectedMessage != null) {
            ActionModeController actionModeController = lwpListFragment.actionHandler;
            if (actionModeController != null) {
                actionModeController.clearSelection();
                return;
            }

            lwpListFragment.selectedMessage = message;
        } else {
            // Nothing was selected yet, so the clicked message becomes the selection.
            lwpListFragment.selectedMessage = message;
        }
        // Without an action handler the selection changes, but the new row is not refreshed and
        // neither selectById nor updateTarget runs.
        if (lwpListFragment.actionHandler != null) {
            message2 = lwpListFragment.selectedMessage;
            if (message2 != null) {
                lwpListFragment.refreshItemView(message2);
                ValviRoListEntry valviRoListEntry = lwpListFragment.mFeature;
                Intrinsics.checkNotNull(valviRoListEntry);
                itemPresenter = valviRoListEntry.presenter;
                // Falls back to a new ItemPresenter when the entry has no store, so selectById
                // always has a receiver.
                if (itemPresenter == null) {
                    itemPresenter = new ItemPresenter();
                }

                // The message comes from the adapter and must not be null here.
                Intrinsics.checkNotNull(message);
                itemPresenter.selectById(message.msgId);
                ActionModeController actionModeController = lwpListFragment.actionHandler;
                Intrinsics.checkNotNull(actionModeController);
                actionModeController.updateTarget(message, "");
            }
        }
    }
}
