package app.async;

import java.util.concurrent.Callable;

import kotlin.Unit;
import uu.Intrinsics;

/**
 * Despite the outer type's name, this task reports the message with params.messageId as seen and
 * does not resend it. The Unit result only signals completion.
 */
public final class ParamsDeleteTask implements Callable {
    public final ResendSentMessageUseCase outer;
    public final ResendSentMessageUseCase.MessageIdParams params;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ResendSentMessageUseCase resendSentMessageUseCase = this.outer;
        ResendSentMessageUseCase.MessageIdParams messageIdParams = this.params;
        Intrinsics.checkNotNullParameter(resendSentMessageUseCase, "this$0");
        Intrinsics.checkNotNullParameter(messageIdParams, "$params");
        resendSentMessageUseCase.messageRepository.cancel(messageIdParams.messageId);
        return Unit.INSTANCE;
    }

    public ParamsDeleteTask(ResendSentMessageUseCase resendSentMessageUseCase, ResendSentMessageUseCase.MessageIdParams messageIdParams) {
        this.outer = resendSentMessageUseCase;
        this.params = messageIdParams;
    }
}
