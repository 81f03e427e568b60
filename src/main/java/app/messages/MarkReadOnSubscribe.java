/*
 * Builds a Completable body that clears a given set of message ids from the repository's local
 * store.
 */
package app.messages;

import java.util.List;

/**
 * Removes every listed id from the local store, one at a time, and completes only after the
 * last one.
 */
public final class MarkReadOnSubscribe implements io.reactivex.CompletableOnSubscribe {
    public final List messageIds;
    public final ChatMessageRepository repository;

    @Override
    public final void subscribe(io.reactivex.CompletableEmitter emitter) {
        Iterable ids = messageIds;
        ChatMessageRepository repository = this.repository;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ids, "$messageIds");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emitter, "it");
        // Each element is read as a Number and narrowed with intValue before removal; an empty
        // list removes nothing and completes at once.
        for (Number number : (Iterable<Number>) ids) {
            int intValue = number.intValue();
            repository.localMessageDataStore.removeMessage(intValue);
        }
        // If a removal throws, this line is not reached and the Completable ends in error instead.
        emitter.onComplete();
    }

    public MarkReadOnSubscribe(List messageIds, ChatMessageRepository repository) {
        this.messageIds = messageIds;
        this.repository = repository;
    }
}
