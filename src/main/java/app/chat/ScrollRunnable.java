/*
 * Runnable that a MessageListFragment runs after its message list changes; it decides between
 * smooth-scrolling to row 0 and showing the new-messages button. It does nothing when scrollToTop
 * is already set or when there are no new messages. The fragment's binding must still be non-null
 * when it runs, because each access is asserted with checkNotNull.
 */
package app.chat;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.flex.legacy.databinding.FragmentMessageListBinding;

import download.EventBus;

import java.util.List;

public final class ScrollRunnable implements Runnable {
    public final List messages;
    public final MessageListFragment owner;
    public final boolean scrollToTop;
    public final boolean hasNewMessages;

    @Override
    public final void run() {
        boolean scrollToTop = this.scrollToTop;
        boolean hasNewMessages = this.hasNewMessages;
        List messages = this.messages;
        MessageListFragment this$0 = owner;
        MessageListFragment.Factory args = MessageListFragment.Factory;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Both flags are fixed at construction. With scrollToTop true, or hasNewMessages false,
        // the list is left alone.
        if (!scrollToTop && hasNewMessages) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(messages, "msgs");
            boolean empty = messages.isEmpty();
            // An own newest message always scrolls; otherwise only when the first row is visible
            if (empty || !((ChatMessage) messages.get(0)).getOwn()) {
                FragmentMessageListBinding fragmentMessageListBinding = this$0.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentMessageListBinding);
                RecyclerView.LayoutManager layoutManager = fragmentMessageListBinding.messageList.getLayoutManager();
                // A missing layout manager, or a row 0 that is not currently laid out, counts as
                // not visible.
                View firstChild = layoutManager == null ? null : layoutManager.findViewByPosition(0);
                if (firstChild == null || !EventBus.isVisible(firstChild)) {
                    FragmentMessageListBinding fragmentMessageListBinding2 = this$0.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentMessageListBinding2);
                    Button button = fragmentMessageListBinding2.newMessagesButton;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button, "binding.buttonNewMessages");
                    // Returning here leaves the scroll position where the user left it, so the
                    // scroll below is skipped.
                    EventBus.show(button);
                    return;
                }
            }
            FragmentMessageListBinding fragmentMessageListBinding3 = this$0.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentMessageListBinding3);
            // Reached for an own first message, or when row 0 is visible. Example: the user is at
            // the top and a message from someone else arrives; row 0 is visible, so the list
            // scrolls instead of showing the button.
            fragmentMessageListBinding3.messageList.smoothScrollToPosition(0);
        }
    }

    public ScrollRunnable(boolean scrollToTop, boolean hasNewMessages, List list, MessageListFragment messageListFragment) {
        this.scrollToTop = scrollToTop;
        this.hasNewMessages = hasNewMessages;
        this.messages = list;
        this.owner = messageListFragment;
    }
}
