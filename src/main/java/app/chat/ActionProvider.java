/*
 * Supplies a single delete action for chat messages. getItemsFor builds that action only for a
 * qualifying text message while the owning view model has multiSelectPending set, and returns null
 * otherwise. The action's click listener is a TaskDispatcher bound to the same view model and
 * undo-snackbar function, so a click is routed back into that view model.
 */
package app.chat;

import android.content.Context;

import app.callbacks.ChatFeature;

import app.feature3.ActionItemBuilder;
import app.feature3.ItemProvider;

import app.speech2.TaskDispatcher;

import com.norvivex.flex.ptt100.R;

import download.EventBus;

import message.TextMessage;

import java.util.List;

public final class ActionProvider implements ItemProvider {
    public final Context appContext;
    public final MessageListViewModel owner;
    public final kotlin.jvm.functions.Function2 showUndoSnackbar;

    @Override
    public final List getItemsFor(Object forItem) {
        MessageListViewModel this$0 = owner;
        Context appContext = this.appContext;
        kotlin.jvm.functions.Function2 showUndoSnackbar = this.showUndoSnackbar;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "$appContext");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showUndoSnackbar, "$showUndoSnackbar");
        // All three conditions must hold: the item is a TextMessage, multi-select is pending on
        // the view model, and the message's direction field is 0. If any one fails, the result is
        // null rather than an empty list.
        if (!(forItem instanceof TextMessage) || !this$0.multiSelectPending || ((TextMessage) forItem).direction != 0) {
            return null;
        }
        ActionItemBuilder actionItem = new ActionItemBuilder(appContext, ChatFeature.class);
        actionItem.titleRes = R.string.message_list_delete;
        actionItem.iconRes = R.drawable.ic_delete;
        // Integer.MIN_VALUE is the smallest possible order value, so no other item can carry a
        // lower one.
        actionItem.order = Integer.MIN_VALUE;
        actionItem.clickListener = new TaskDispatcher(this$0, showUndoSnackbar, 1);
        // The built item is wrapped in a one-element list.
        return EventBus.singletonListOf(actionItem.build());
    }

    public ActionProvider(MessageListViewModel messageListViewModel, Context context, kotlin.jvm.functions.Function2 function2) {
        this.owner = messageListViewModel;
        this.appContext = context;
        this.showUndoSnackbar = function2;
    }
}
