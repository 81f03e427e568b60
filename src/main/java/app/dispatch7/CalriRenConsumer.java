/*
 * Consumer for an EmergencyViewModel with two branches chosen by kind. Kind 0 forwards
 * YELLOW_ALARM to the interactor's emergency listener when an emergency event entry carries id
 * 100. Any other kind compares each elapsed-seconds tick with the view model's timeoutSeconds and
 * emits YELLOW_ALARM on eventTypeSubject on an exact match.
 */
package app.dispatch7;

import app.emergency3.EmergencyEventEntry;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class CalriRenConsumer implements Consumer {
    public final int kind;
    public final EmergencyViewModel owner;

    public CalriRenConsumer(EmergencyViewModel emergencyViewModel, int kind) {
        this.kind = kind;
        this.owner = emergencyViewModel;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                EmergencyViewModel emergencyViewModel = this.owner;
                EmergencyEventEntry emergencyEventEntry = (EmergencyEventEntry) value;
                Intrinsics.checkNotNullParameter(emergencyViewModel, "this$0");
                Intrinsics.checkNotNullParameter(emergencyEventEntry, "pair");
                // Entries with any other id are ignored here.
                if (emergencyEventEntry.eventId == 100) {
                    emergencyViewModel.interactor.emergencyListener.onEmergencyEvent(EmergencyEventType.YELLOW_ALARM);
                    return;
                }
                return;
            default:
                EmergencyViewModel emergencyViewModel2 = this.owner;
                Long elapsed = (Long) value;
                Intrinsics.checkNotNullParameter(emergencyViewModel2, "this$0");
                long timeoutSeconds = emergencyViewModel2.timeoutSeconds;
                long longValue = elapsed.longValue();
                // The test is equality, not greater-or-equal: with timeoutSeconds 15, ticks 14 and
                // 16 do nothing and only tick 15 emits. The alarm therefore goes out once for each
                // tick that carries exactly that value.
                if (timeoutSeconds == longValue) {
                    emergencyViewModel2.eventTypeSubject.onNext(EmergencyEventType.YELLOW_ALARM);
                    return;
                }
                return;
        }
    }
}
