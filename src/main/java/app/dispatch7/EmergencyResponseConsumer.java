/*
 * Consumer for an EmergencyViewModel. Kind 0 answers a server response by calling refreshIfIdle
 * with the view model's own interactor. Any other kind republishes a seconds count on
 * timerSubject.
 */
package app.dispatch7;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class EmergencyResponseConsumer implements Consumer {
    public final int kind;
    public final EmergencyViewModel owner;

    public EmergencyResponseConsumer(EmergencyViewModel emergencyViewModel, int kind) {
        this.kind = kind;
        this.owner = emergencyViewModel;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                EmergencyViewModel emergencyViewModel = this.owner;
                BaseResponse response = (BaseResponse) value;
                Intrinsics.checkNotNullParameter(emergencyViewModel, "this$0");
                // The view model is passed its own interactor, so refreshIfIdle decides from that
                // interactor whether a refresh runs.
                emergencyViewModel.refreshIfIdle(emergencyViewModel.interactor);
                return;
            default:
                EmergencyViewModel emergencyViewModel2 = this.owner;
                long seconds = ((Long) value).longValue();
                Intrinsics.checkNotNullParameter(emergencyViewModel2, "this$0");
                // The primitive is boxed back to a Long, so timerSubject receives the same number
                // it was given; for example, 42 emits 42.
                emergencyViewModel2.timerSubject.onNext(Long.valueOf(seconds));
                return;
        }
    }
}
