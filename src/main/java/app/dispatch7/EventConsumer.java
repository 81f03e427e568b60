/*
 * Provides RxJava consumers that react to an EmergencyViewModel's server responses and pushed
 * events. Modes 0 and 1 both ignore the BaseResponse and call refreshIfIdle with the interactor.
 * Any other mode takes an Event and logs it. PERIODIC_START then triggers the same refresh,
 * PERIODIC_STOP pushes 0 into timerStarter, and all other events are only logged.
 */
package app.dispatch7;

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;

import download.EventBus;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;

public final class EventConsumer implements Consumer {
    public final int mode;
    public final EmergencyViewModel owner;

    public EventConsumer(EmergencyViewModel emergencyViewModel, int i) {
        this.mode = i;
        this.owner = emergencyViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        // Modes 0 and 1 run identical code in separate branches.
        if (i == 0) {
            EmergencyViewModel emergencyViewModel = this.owner;
            BaseResponse baseResponse = (BaseResponse) obj;
            Intrinsics.f(emergencyViewModel, "this$0");
            emergencyViewModel.refreshIfIdle(emergencyViewModel.interactor);
        } else if (i != 1) {
            EmergencyViewModel emergencyViewModel2 = this.owner;
            Event event = (Event) obj;
            Intrinsics.f(emergencyViewModel2, "this$0");
            Intrinsics.f(event, "event");
            EventBus.post(new EventsInitMessage(event));
            switch (event) {
                case PERIODIC_START:
                    emergencyViewModel2.refreshIfIdle(emergencyViewModel2.interactor);
                    break;
                case PERIODIC_STOP:
                    // Zero goes to timerStarter as a plain value; no refresh is made here.
                    emergencyViewModel2.timerStarter.onNext(0L);
                    break;
                default:
                    break;
            }
        } else {
            EmergencyViewModel emergencyViewModel3 = this.owner;
            BaseResponse baseResponse2 = (BaseResponse) obj;
            Intrinsics.f(emergencyViewModel3, "this$0");
            emergencyViewModel3.refreshIfIdle(emergencyViewModel3.interactor);
        }
    }
}
