/*
 * Pairs one ReportMessageSeenUseCase with its MessageIdParams so the seen report can go anywhere a
 * Callable is accepted. Each call repeats the markSeen request for the same message.
 */
package app.async;

import java.util.concurrent.Callable;

import kotlin.Unit;
import uu.Intrinsics;

/**
 * Reports the message with params.messageId as seen. The Unit result only signals completion.
 */
public final class ParamsDeleteTask implements Callable {
    public final ReportMessageSeenUseCase outer;
    public final ReportMessageSeenUseCase.MessageIdParams params;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ReportMessageSeenUseCase reportMessageSeenUseCase = this.outer;
        ReportMessageSeenUseCase.MessageIdParams messageIdParams = this.params;
        Intrinsics.checkNotNullParameter(reportMessageSeenUseCase, "this$0");
        Intrinsics.checkNotNullParameter(messageIdParams, "$params");
        // Only messageId is read from the params. Nothing the repository call produces is passed
        // back to the caller.
        reportMessageSeenUseCase.messageRepository.markSeen(messageIdParams.messageId);
        return Unit.INSTANCE;
    }

    /**
     * Both references are stored as given and the task holds no other state, so one instance can
     * be called more than once.
     */
    public ParamsDeleteTask(ReportMessageSeenUseCase reportMessageSeenUseCase, ReportMessageSeenUseCase.MessageIdParams messageIdParams) {
        this.outer = reportMessageSeenUseCase;
        this.params = messageIdParams;
    }
}
