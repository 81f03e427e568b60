/*
 * Maps a list through the repository in one of two ways chosen by mode. Mode 0 hands it to
 * zipMessageList, and any other mode looks the entries up with
 * localMessageDataStore.getMessagesFor.
 */
package app.messages;

import java.util.List;

public final class MessageListMapper implements io.reactivex.functions.Function {
    public final int mode;
    public final ChatMessageRepository repository;

    @Override
    public final Object apply(Object value) {
        switch (mode) {
            case 0:
                {
                    ChatMessageRepository repository = this.repository;
                    List list = (List) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
                    // The repository reference is checked before the list, so a missing repository
                    // fails first.
                    return repository.zipMessageList(list);
                }
            default:
                {
                    ChatMessageRepository repository = this.repository;
                    List list = (List) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
                    // The cast only requires a List; what its elements must be is decided by
                    // getMessagesFor.
                    return repository.localMessageDataStore.getMessagesFor(list);
                }
        }
    }

    public MessageListMapper(ChatMessageRepository repository, int mode) {
        this.mode = mode;
        this.repository = repository;
    }
}
