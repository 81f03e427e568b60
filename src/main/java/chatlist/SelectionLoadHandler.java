/*
 * Pushes chat list results into a ChatListViewModel, acting as an RxJava consumer whose kind picks
 * the target. Kind 0 expects a List and stores it in chatsLiveData. Any other kind expects a
 * single ChatEntry and stores it in chatLiveData. Both cases post their own init log to the
 * EventBus first.
 */
package chatlist;

import java.util.List;

import download.EventBus;

import message.ChatEntry;

import uu.k_2;

public final class SelectionLoadHandler implements io.reactivex.functions.Consumer {
    // Selects which live data this instance updates.
    public final int kind;
    public final ChatListViewModel viewModel;

    public SelectionLoadHandler(ChatListViewModel chatListViewModel, int i) {
        this.kind = i;
        this.viewModel = chatListViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ChatListViewModel chatListViewModel = this.viewModel;
                // The value is stored without filtering, so an empty list replaces the current
                // chats with none.
                List list = (List) obj;
                k_2.f(chatListViewModel, "this$0");
                EventBus.post(DeletedMessagesInitLog.INSTANCE);
                chatListViewModel.chatsLiveData.setValue(list);
                return;
            default:
                ChatListViewModel chatListViewModel2 = this.viewModel;
                // The cast throws ClassCastException if this consumer is fed anything other than a
                // ChatEntry.
                ChatEntry chatEntry = (ChatEntry) obj;
                k_2.f(chatListViewModel2, "this$0");
                EventBus.post(ChatUpdateInitLog.INSTANCE);
                chatListViewModel2.chatLiveData.setValue(chatEntry);
                return;
        }
    }
}
