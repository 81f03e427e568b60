/*
 * One RxJava consumer class serves three subscriptions of an EmergencyViewModel, and the kind code
 * picks which one a given instance handles. Kind 0 reacts to a server response by pushing the
 * result of ErrorMapper onto the view model's error subject. Kind 1 restarts the view model when
 * an emergency event entry carries id 200. Any other kind turns a remaining-time value into an arm
 * state on stateSubject.
 */
package app.dispatch7;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;

import app.emergency3.EmergencyEventEntry;
import app.state.ArmState;

import errors.ErrorMapper;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ArmingStateConsumer implements Consumer {
    public final int kind;
    public final EmergencyViewModel owner;

    public ArmingStateConsumer(EmergencyViewModel emergencyViewModel, int kind) {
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
                emergencyViewModel.errorSubject.onNext(ErrorMapper.getMapper());
                return;
            case 1:
                EmergencyViewModel emergencyViewModel2 = this.owner;
                EmergencyEventEntry emergencyEventEntry = (EmergencyEventEntry) value;
                Intrinsics.checkNotNullParameter(emergencyViewModel2, "this$0");
                Intrinsics.checkNotNullParameter(emergencyEventEntry, "pair");
                // Entries with any other id pass through this branch with no effect.
                if (emergencyEventEntry.eventId == 200) {
                    emergencyViewModel2.restart();
                    return;
                }
                return;
            default:
                EmergencyViewModel emergencyViewModel3 = this.owner;
                long remaining = ((Long) value).longValue();
                Intrinsics.checkNotNullParameter(emergencyViewModel3, "this$0");
                // Zero or a negative count maps to DISARMED and any positive count maps to ARMED,
                // so 5 gives ARMED, 0 gives DISARMED and -1 gives DISARMED.
                emergencyViewModel3.stateSubject.onNext(remaining <= 0 ? ArmState.DISARMED : ArmState.ARMED);
                return;
        }
    }
}
