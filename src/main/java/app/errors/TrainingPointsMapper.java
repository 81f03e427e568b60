/*
 * Maps each list of collected training points to an Observable that sends the list through the
 * gateway's current call and reports progress when that Observable completes. The progress
 * callbacks, the total count and the shared rolling sum are fixed at construction and reused for
 * every list this mapper receives.
 */
package app.errors;

import java.util.List;

import app.connectionquality.CallbackDispatcher;
import app.callbacks.DispatchCallback;
import app.menu.RetryWithDelay;

public final class TrainingPointsMapper implements io.reactivex.functions.Function {
    public final IndoorGateway owner;
    public final kotlin.jvm.functions.Function2 onProgress;
    public final kotlin.jvm.functions.Function1 onComplete;
    public final kotlin.jvm.internal.Ref.IntRef sentRollingSum;
    public final int count;

    public TrainingPointsMapper(IndoorGateway indoorPositionService, kotlin.jvm.functions.Function2 onProgress, kotlin.jvm.functions.Function1 onComplete, kotlin.jvm.internal.Ref.IntRef rollingSum, int i) {
        this.owner = indoorPositionService;
        this.onProgress = onProgress;
        this.onComplete = onComplete;
        this.sentRollingSum = rollingSum;
        this.count = i;
    }

    @Override
    public final Object apply(Object obj) {
        IndoorGateway indoorPositionService = this.owner;
        kotlin.jvm.functions.Function2 onProgress = this.onProgress;
        kotlin.jvm.functions.Function1 onComplete = this.onComplete;
        kotlin.jvm.internal.Ref.IntRef rollingSum = this.sentRollingSum;
        int i = this.count;
        List list = (List) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(indoorPositionService, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onProgress, "$onProgressWrap");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rollingSum, "$sentRollingSum");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "collectedTrainingPoints");
        // The rolling sum is read when apply runs, not when the send completes, so the value
        // reported at completion is the one held at mapping time, and a later change to the sum
        // does not alter it.
        int sent = rollingSum.element;
        // switchMap drops the inner stream for a previous call whenever a new call is emitted;
        // errors are retried through RetryWithDelay, those that still escape are posted, and
        // completion runs ProgressCompletion.
        io.reactivex.Observable result = indoorPositionService.gatewayHelper.observeCurrentCall().switchMap(new DispatchCallback(list, 15))
                .retryWhen(new RetryWithDelay()).doOnError(CallbackDispatcher.POST_ERROR)
                .doOnComplete(new ProgressCompletion(onProgress, sent, i, onComplete, list));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "gatewayHelper.wt()\n     \u2026nvoke(data)\n            }");
        return result;
    }
}
