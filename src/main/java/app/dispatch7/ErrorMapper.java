/*
 * Provides two RxJava error-mapping functions for an EmergencyViewModel. Both modes turn a
 * Throwable into whatever handleError returns. They differ only in which log object is posted to
 * the event bus first: the restart log for mode 0, the finish log for any other mode.
 */
package app.dispatch7;

import download.EventBus;
import io.reactivex.functions.Function;
import uu.Intrinsics;

public final class ErrorMapper implements Function {
    public final int mode;
    public final EmergencyViewModel owner;

    public ErrorMapper(EmergencyViewModel emergencyViewModel, int i) {
        this.mode = i;
        this.owner = emergencyViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                EmergencyViewModel emergencyViewModel = this.owner;
                Throwable th = (Throwable) obj;
                Intrinsics.f(emergencyViewModel, "this$0");
                Intrinsics.f(th, "it");
                // The log is posted before handleError, so it is recorded even if handleError
                // throws.
                EventBus.postError(RestartOnErrorLog.INSTANCE);
                return emergencyViewModel.handleError(th);
            default:
                EmergencyViewModel emergencyViewModel2 = this.owner;
                Throwable th2 = (Throwable) obj;
                Intrinsics.f(emergencyViewModel2, "this$0");
                Intrinsics.f(th2, "it");
                // Same mapping as mode 0, but it posts the finish log.
                EventBus.postError(FinishOnErrorLog.INSTANCE);
                return emergencyViewModel2.handleError(th2);
        }
    }
}
