/*
 * Combines three count values for one node and writes them to chatDataRepository through
 * updateRange. It then passes on, unchanged, the message list captured at construction, so storing
 * the counts is a side effect of the stream.
 */
package app.messages;

import java.util.List;

public final class MessageCountsFunction implements io.reactivex.functions.Function3 {
    public final ChatMessageRepository repository;
    public final int nodeId;
    public final List messages;

    @Override
    public final Object apply(Object messageCountValue, Object unreadValue, Object unconfirmedValue) {
        ChatMessageRepository repository = this.repository;
        int nodeId = this.nodeId;
        List messages = this.messages;
        // Arguments arrive in the order total, unread, unconfirmed; swapping the sources would
        // store the counts under the wrong names.
        Integer messageCount = (Integer) messageCountValue;
        Integer unreadMessageCount = (Integer) unreadValue;
        Integer unconfirmedMessageCount = (Integer) unconfirmedValue;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messages, "$messages");
        // Any null count fails here, before updateRange is called.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageCount, "messageCount");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unreadMessageCount, "unreadMessageCount");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unconfirmedMessageCount, "unconfirmedMessageCount");
        repository.chatDataRepository.updateRange(nodeId, messageCount, unreadMessageCount, unconfirmedMessageCount);
        // The counts themselves are not returned downstream.
        return messages;
    }

    public MessageCountsFunction(ChatMessageRepository repository, int nodeId, List messages) {
        this.repository = repository;
        this.nodeId = nodeId;
        this.messages = messages;
    }
}
