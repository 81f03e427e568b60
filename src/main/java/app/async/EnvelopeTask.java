package app.async;

import io.sentry.ISerializer;
import io.sentry.SentryBaseEvent;
import io.sentry.SentryEnvelopeItem;

import java.io.IOException;
import java.util.concurrent.Callable;

import kotlin.Unit;
import message.TextMessage;
import overlay.OverlayFileLoader;
import uu.Intrinsics;

/**
 * kind picks the job. 0 marks a message as seen, 1 reads an overlay file by name and returns its
 * contents, and any other value returns the bytes of SentryEnvelopeItem.fromEvent. The types of target and
 * argument must match kind, or the casts throw ClassCastException.
 */
public final class EnvelopeTask implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                MarkMessageSeenUseCase markMessageSeenUseCase = (MarkMessageSeenUseCase) this.target;
                TextMessage textMessage = (TextMessage) this.argument;
                Intrinsics.checkNotNullParameter(markMessageSeenUseCase, "this$0");
                Intrinsics.checkNotNullParameter(textMessage, "$message");
                markMessageSeenUseCase.messageRepository.markRead(textMessage.msgId);
                return Unit.INSTANCE;
            case 1:
                OverlayFileLoader overlayFileLoader = (OverlayFileLoader) this.target;
                String str = (String) this.argument;
                Intrinsics.checkNotNullParameter(overlayFileLoader, "this$0");
                Intrinsics.checkNotNullParameter(str, "$fileName");
                return overlayFileLoader.filesRepo.resolvePath(str);
            default:
                return SentryEnvelopeItem.fromEvent((ISerializer) this.target, (SentryBaseEvent) this.argument).getData();
        }
    }

    public EnvelopeTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }
}
