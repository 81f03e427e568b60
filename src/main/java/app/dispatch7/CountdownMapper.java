/*
 * Provides two RxJava mapping functions for an EmergencyViewModel, and the mode decides which one
 * apply runs. Mode 0 maps a Throwable to the view model's error response, after rolling the
 * interactor back to its last state and republishing it. Every other mode maps a timer value in
 * seconds to an Observable that counts down to zero, or to a single -1 when there is nothing to
 * count. The countdown values come from RemainingTimeMapper.
 */
package app.dispatch7;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import download.EventBus;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import uu.Intrinsics;

public final class CountdownMapper implements Function {
    public final int mode;
    public final EmergencyViewModel owner;

    public CountdownMapper(EmergencyViewModel emergencyViewModel, int i) {
        this.mode = i;
        this.owner = emergencyViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        Observable observable;
        switch (this.mode) {
            case 0:
                EmergencyViewModel emergencyViewModel = this.owner;
                Throwable th = (Throwable) obj;
                Intrinsics.f(emergencyViewModel, "this$0");
                Intrinsics.f(th, "it");
                EventBus.postError(StartOnErrorLog.INSTANCE);
                BaseResponse handleError = emergencyViewModel.handleError(th);
                EmergencyInteractor interactor = emergencyViewModel.interactor;
                // A missing interactor fails here with NullPointerException, before the rollback
                // runs.
                Objects.requireNonNull(interactor);
                EventBus.post(RestoreStateLog.INSTANCE);
                // The state is restored before it is published, so subscribers receive the
                // rolled-back state rather than the failed one.
                interactor.restoreState(interactor.lastState);
                interactor.publishState();
                return handleError;
            default:
                EmergencyViewModel emergencyViewModel2 = this.owner;
                long longValue = ((Long) obj).longValue();
                Intrinsics.f(emergencyViewModel2, "this$0");
                EventBus.post(new TimerStarterMessage(longValue));
                // Zero or negative input produces just -1 and no countdown.
                if (longValue <= 0) {
                    observable = Observable.just(-1L);
                    Intrinsics.e(observable, "just(-1L)");
                } else {
                    // Only a value below timeoutSeconds pushes the timer and YELLOW_ALARM up
                    // front. With timeoutSeconds 30, a value of 10 pushes both and a value of 30
                    // pushes neither.
                    if (longValue < emergencyViewModel2.timeoutSeconds) {
                        emergencyViewModel2.timerSubject.onNext(Long.valueOf(longValue));
                        emergencyViewModel2.eventTypeSubject.onNext(EmergencyEventType.YELLOW_ALARM);
                    }
                    // Counts down from the timer value to zero, one step per second
                    observable = Observable.intervalRange(0, longValue + 1, 0, 1, TimeUnit.SECONDS).map(new RemainingTimeMapper(longValue));
                    Intrinsics.e(observable, "intervalRange(\n         \u2026 { t: Long -> timer - t }");
                }
                return observable;
        }
    }
}
