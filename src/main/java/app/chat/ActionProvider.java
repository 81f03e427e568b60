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
    public final tu.p_2 showUndoSnackbar;

    @Override
    public final List getItemsFor(Object forItem) {
        MessageListViewModel this$0 = owner;
        Context appContext = this.appContext;
        tu.p_2 showUndoSnackbar = this.showUndoSnackbar;
        uu.k_2.f(this$0, "this$0");
        uu.k_2.f(appContext, "$appContext");
        uu.k_2.f(showUndoSnackbar, "$showUndoSnackbar");
        // Offers delete only for a TextMessage with direction 0 while multi-select is allowed;
        // otherwise returns null.
        if (!(forItem instanceof TextMessage) || !this$0.multiSelectPending || ((TextMessage) forItem).direction != 0) {
            return null;
        }
        ActionItemBuilder actionItem = new ActionItemBuilder(appContext, ChatFeature.class);
        actionItem.titleRes = R.string.message_list_delete;
        actionItem.iconRes = R.drawable.ic_delete;
        // The smallest possible order value; no other item can have a lower one.
        actionItem.order = Integer.MIN_VALUE;
        actionItem.clickListener = new TaskDispatcher(this$0, showUndoSnackbar, 1);
        return EventBus.listOf(actionItem.build());
    }

    public ActionProvider(MessageListViewModel messageListViewModel, Context context, tu.p_2 function2) {
        this.owner = messageListViewModel;
        this.appContext = context;
        this.showUndoSnackbar = function2;
    }
}
