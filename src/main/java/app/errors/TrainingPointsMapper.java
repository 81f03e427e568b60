package app.errors;

import java.util.List;

import connectionquality.CallbackDispatcher;
import app.callbacks.DispatchCallback;
import app.menu.RetryWithDelay;

/**
 * Maps each collected batch of training points to an upload stream. Progress for that batch is
 * reported only when the stream completes.
 */
public final class TrainingPointsMapper implements mt.n_2 {
    public final IndoorPositionService owner;
    public final tu.p_2 onProgress;
    public final tu.l_2 onComplete;
    public final uu.z_2 sentRollingSum;
    public final int count;

    public TrainingPointsMapper(IndoorPositionService indoorPositionService, tu.p_2 function2, tu.l_2 function1, uu.z_2 rollingSum, int i) {
        this.owner = indoorPositionService;
        this.onProgress = function2;
        this.onComplete = function1;
        this.sentRollingSum = rollingSum;
        this.count = i;
    }

    @Override
    public final Object apply(Object obj) {
        IndoorPositionService indoorPositionService = this.owner;
        tu.p_2 function2 = this.onProgress;
        tu.l_2 function1 = this.onComplete;
        uu.z_2 rollingSum = this.sentRollingSum;
        int i = this.count;
        List list = (List) obj;
        uu.k_2.f(indoorPositionService, "this$0");
        uu.k_2.f(function2, "$onProgressWrap");
        uu.k_2.f(rollingSum, "$sentRollingSum");
        uu.k_2.f(list, "collectedTrainingPoints");
        // The rolling sum is read when each batch is mapped, not at construction, and that
        // snapshot is the progress value the completion reports.
        int sent = rollingSum.a;
        // Failures are retried through RetryWithDelay before the error logger sees them.
        // Completion runs only after the stream ends without an error.
        it.l_2 result = indoorPositionService.gatewayHelper.wt().switchMap(new DispatchCallback(list, 15))
                .retryWhen(new RetryWithDelay()).doOnError(CallbackDispatcher.ERROR_LOGGER_22)
                .doOnComplete(new ProgressCompletion(function2, sent, i, function1, list));
        uu.k_2.e(result, "gatewayHelper.wt()\n     \u2026nvoke(data)\n            }");
        return result;
    }
}
