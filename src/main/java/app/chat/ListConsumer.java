/*
 * RxJava consumer bound to a MessageListViewModel. Kind 0 takes a Boolean saying whether
 * multi-select is allowed, stores it in multiSelectPending, and leaves multi-select mode if that
 * is now disallowed. Any other kind posts a ListenUserConfigRetentionLog carrying the received
 * list and then stores that list as the messages.
 */
package app.chat;

import java.util.List;

import download.EventBus;

public final class ListConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final MessageListViewModel owner;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                MessageListViewModel this$0 = owner;
                Boolean allowed = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(allowed, "allowed");
                this$0.multiSelectPending = allowed;
                // This step can only switch the mode off; a true value never switches it on.
                if (this$0.isMultiSelectMode() && !allowed) {
                    this$0.setMultiSelectMode(false);
                    break;
                }
                break;
            }
            default: {
                MessageListViewModel this$0 = owner;
                List<ChatMessage> messages = (List) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                EventBus.post(new ListenUserConfigRetentionLog(messages));
                this$0.messagesLiveData.setValue(messages);
                break;
            }
        }
    }

    public ListConsumer(MessageListViewModel messageListViewModel, int i) {
        this.kind = i;
        this.owner = messageListViewModel;
    }
}
