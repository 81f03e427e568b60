/*
 * Pairs a ResendMessageUseCase with its MessageIdParams so the confirmation report can run as a
 * Callable. The use case supplies the repository and the params supply the id.
 */
package app.async;

import java.util.concurrent.Callable;

import kotlin.Unit;
import uu.Intrinsics;

/**
 * Asks the message repository to report the message with params.messageId as confirmed. The Unit result only
 * signals completion.
 */
public final class ReportMessageConfirmedTask implements Callable {
    public final ResendMessageUseCase outer;
    public final ResendMessageUseCase.MessageIdParams params;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ResendMessageUseCase resendMessageUseCase = this.outer;
        ResendMessageUseCase.MessageIdParams messageIdParams = this.params;
        Intrinsics.checkNotNullParameter(resendMessageUseCase, "this$0");
        Intrinsics.checkNotNullParameter(messageIdParams, "$params");
        // messageId is read when call runs, not when the task is built, so it uses whatever id the
        // params object holds at that moment.
        resendMessageUseCase.messageRepository.markConfirmed(messageIdParams.messageId);
        return Unit.INSTANCE;
    }

    /**
     * Both fields are final, so the task always reports through this use case for this params
     * object.
     */
    public ReportMessageConfirmedTask(ResendMessageUseCase resendMessageUseCase, ResendMessageUseCase.MessageIdParams messageIdParams) {
        this.outer = resendMessageUseCase;
        this.params = messageIdParams;
    }
}
