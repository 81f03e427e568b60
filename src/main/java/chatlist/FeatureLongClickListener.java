/*
 * Toggles the adapter's chat selection when a chat row is long-pressed. It compares the pressed
 * entry with selectedChat by chatId and equality, then updates the selection. It logs the outcome
 * to the EventBus and calls onSelected or onDeselected with the row position. The adapter's
 * itemLongClick callback is then invoked with the entry and the resulting flag.
 */
package chatlist;

import android.view.View;

import download.EventBus;

import message.ChatEntry;

import uu.k_2;

public final class FeatureLongClickListener implements View.OnLongClickListener {
    public final ChatListAdapter.ChatViewHolder viewHolder;
    public final ChatEntry chatEntry;
    public final ChatListAdapter adapter;
    public final int position;

    public FeatureLongClickListener(ChatListAdapter.ChatViewHolder chatViewHolder, ChatEntry chatEntry, ChatListAdapter chatListAdapter, int i) {
        this.viewHolder = chatViewHolder;
        this.chatEntry = chatEntry;
        this.adapter = chatListAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ChatListAdapter.ChatViewHolder chatViewHolder = this.viewHolder;
        ChatEntry chatEntry = this.chatEntry;
        ChatListAdapter chatListAdapter = this.adapter;
        int i = this.position;
        k_2.f(chatViewHolder, "this$0");
        k_2.f(chatListAdapter, "this$1");
        EventBus.post(new SelectItemLog(chatListAdapter, chatEntry));
        ChatListAdapter chatListAdapter2 = chatListAdapter;
        boolean z = true;
        ChatEntry chatEntry2 = chatListAdapter2.selectedChat;
        // A matching chatId always yields z = false, but the selection is cleared only when the
        // entries are also equal. For example, if selectedChat has chatId 5 and a different entry
        // with chatId 5 is pressed, the old selection stays and the press is still reported as a
        // deselect.
        if (chatEntry2 != null && chatEntry2.chatId == chatEntry.chatId) {
            if (k_2.b(chatEntry2, chatEntry)) {
                chatListAdapter.selectedChat = null;
            }
            z = false;
        } else {
            chatListAdapter2.selectedChat = chatEntry;
        }
        EventBus.post(new BindLongClickLog(z));
        if (z) {
            chatListAdapter.onSelected();
        } else {
            chatListAdapter.onDeselected(i);
        }
        // The flag passed here is the same one used to choose between onSelected and onDeselected.
        chatListAdapter.getItemLongClick().invoke(chatEntry, z);
        // Returning true consumes the long press, so no ordinary click follows from it.
        return true;
    }
}
