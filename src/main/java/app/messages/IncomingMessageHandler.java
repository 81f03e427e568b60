/*
 * Processes a TextMessage against the repository's local store in one of two modes. Mode 0 stores
 * a message that is new or whose state differs from the stored copy, logs it, and pushes it onto
 * messageSubject if new or newMessageSubject if its state changed. It then registers the message's
 * textAudioMessage with chatDataRepository and returns the zipped details, while an unchanged
 * message yields an empty Observable. Any other mode skips the store and always registers and
 * zips.
 */
package app.messages;

import download.EventBus;
import message.MessageState;
import message.TextMessage;

public final class IncomingMessageHandler implements io.reactivex.functions.Function {
    public final int mode;
    public final ChatMessageRepository repository;

    @Override
    public final Object apply(Object value) {
        switch (mode) {
            case 0:
                {
                    ChatMessageRepository repository = this.repository;
                    TextMessage incoming = (TextMessage) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(incoming, "it");
                    boolean known = repository.localMessageDataStore.containsMessage(incoming.msgId);
                    // Only new messages or messages whose state changed are passed on
                    int changed = 1;
                    if (!known) {
                        EventBus.r(new AddMessageLog(incoming));
                        // The stored value is the message's textAudioMessage, keyed by msgId.
                        repository.localMessageDataStore.putMessage(incoming.msgId, incoming.textAudioMessage);
                        repository.messageSubject.onNext(incoming);
                    } else {
                        MessageState state = incoming.state;
                        TextMessage message = repository.getMessage(incoming.msgId);
                        // Throws if the store reports the id but getMessage returns null for it.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(message);
                        // States are compared with !=, so by reference rather than with equals.
                        if (state != message.state) {
                            EventBus.r(new UpdateMessageLog(incoming));
                            repository.localMessageDataStore.putMessage(incoming.msgId, incoming.textAudioMessage);
                            repository.newMessageSubject.onNext(incoming);
                        } else {
                            changed = 0;
                        }
                    }
                    io.reactivex.Observable<TextMessage> result;
                    if (changed != 0) {
                        repository.chatDataRepository.addObserver(incoming.textAudioMessage);
                        result = repository.zipWithMessageDetails(incoming);
                    } else {
                        // An empty Observable completes without emitting, so an unchanged message
                        // produces nothing downstream and no observer is added.
                        result = io.reactivex.Observable.empty();
                    }
                    return result;
                }
            default:
                {
                    ChatMessageRepository repository = this.repository;
                    TextMessage msg = (TextMessage) value;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(repository, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "msg");
                    // Unlike mode 0, a message already stored with the same state is still
                    // registered and zipped here.
                    repository.chatDataRepository.addObserver(msg.textAudioMessage);
                    return repository.zipWithMessageDetails(msg);
                }
        }
    }

    public IncomingMessageHandler(ChatMessageRepository repository, int mode) {
        this.mode = mode;
        this.repository = repository;
    }
}
