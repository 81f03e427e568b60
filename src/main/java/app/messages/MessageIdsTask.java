package app.messages;

import java.util.List;

public final class MessageIdsTask implements io.reactivex.functions.Action {
    public final ChatMessageRepository repository;
    public final List messageIds;

    @Override
    public final void run() {
        ChatMessageRepository repository = this.repository;
        List messageIds = this.messageIds;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageIds, "$messageIds");
        // Passes the whole id list to the remote source in a single call when the task runs.
        repository.remoteMessageDataSource.deleteMessages(messageIds);
    }

    public MessageIdsTask(ChatMessageRepository repository, List messageIds) {
        this.repository = repository;
        this.messageIds = messageIds;
    }
}
