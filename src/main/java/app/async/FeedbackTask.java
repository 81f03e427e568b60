/*
 * Kind 0 takes its params from target and its use case from argument. It looks up the status
 * entity and its JSON text by chatId, then picks one of two repository sends. Other kinds
 * serialize a Sentry user feedback.
 */
package app.async;

import io.sentry.ISerializer;
import io.sentry.SentryEnvelopeItem;
import io.sentry.UserFeedback;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.me.JSONException;

import kotlin.Unit;
import statusmessage2.StatusMessageEntity;
import uu.Intrinsics;

/**
 * kind 0 sends a status message. Any other value returns the bytes of SentryEnvelopeItem.fromUserFeedback.
 */
public final class FeedbackTask implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                SendStatusMessageUseCase.SendStatusParams sendStatusParams = (SendStatusMessageUseCase.SendStatusParams) this.target;
                SendStatusMessageUseCase sendStatusMessageUseCase = (SendStatusMessageUseCase) this.argument;
                Intrinsics.checkNotNullParameter(sendStatusParams, "$params");
                Intrinsics.checkNotNullParameter(sendStatusMessageUseCase, "this$0");
                // -1 marks an unset value. The task fails only when both senderId and status are
                // -1, so any other combination reaches the lookups below.
                if (sendStatusParams.senderId == -1 && sendStatusParams.status == -1) {
                    throw new IllegalArgumentException("receiver id is not defined");
                }
                StatusMessageEntity statusMessageEntity = sendStatusMessageUseCase.statusMessageRepository.get(sendStatusParams.chatId);
                String statusText = sendStatusMessageUseCase.statusMessageRepository.getJson(sendStatusParams.chatId);
                int i = sendStatusParams.senderId;
                // senderId wins when both are set. For example, senderId 7 with status 3 sends a
                // channel status to 7 and ignores the status. The status send runs only when
                // senderId is -1, and only that send passes the silent flag.
                if (i != -1) {
                    sendStatusMessageUseCase.messageRepository.sendChannelStatusMessage(statusMessageEntity, i, statusText);
                } else {
                    int i2 = sendStatusParams.status;
                    if (i2 != -1) {
                        sendStatusMessageUseCase.messageRepository.sendMessage(statusMessageEntity, i2, sendStatusParams.silent, statusText);
                    }
                }
                return Unit.INSTANCE;
            default:
                // This returns the serialized item's data bytes, not the envelope item. Target
                // must be an ISerializer and argument a UserFeedback.
                return SentryEnvelopeItem.fromUserFeedback((ISerializer) this.target, (UserFeedback) this.argument).getData();
        }
    }

    /**
     * The constructor takes target, then argument, then kind.
     */
    public FeedbackTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }
}
