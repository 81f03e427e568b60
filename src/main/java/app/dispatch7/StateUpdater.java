/*
 * Provides RxJava consumers that mark an EmergencyViewModel request as successful. Both modes run
 * the same code: they ignore the BaseResponse and push RequestSucceeded into errorSubject, so
 * observers of the error stream receive a success marker.
 */
package app.dispatch7;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;

import io.reactivex.functions.Consumer;
import result.RequestSucceeded;
import uu.Intrinsics;

public final class StateUpdater implements Consumer {
    public final int mode;
    public final EmergencyViewModel owner;

    public StateUpdater(EmergencyViewModel emergencyViewModel, int i) {
        this.mode = i;
        this.owner = emergencyViewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                EmergencyViewModel emergencyViewModel = this.owner;
                BaseResponse baseResponse = (BaseResponse) obj;
                Intrinsics.f(emergencyViewModel, "this$0");
                // The error stream receives a success object, so observers can tell when an
                // earlier error state has cleared.
                emergencyViewModel.errorSubject.onNext(RequestSucceeded.INSTANCE);
                return;
            default:
                EmergencyViewModel emergencyViewModel2 = this.owner;
                BaseResponse baseResponse2 = (BaseResponse) obj;
                Intrinsics.f(emergencyViewModel2, "this$0");
                emergencyViewModel2.errorSubject.onNext(RequestSucceeded.INSTANCE);
                return;
        }
    }
}
