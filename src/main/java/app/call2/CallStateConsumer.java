/*
 * Handles two call-state events for a CallPresenter, chosen by kind. Kind 0 receives whether a
 * call is active, and any other value receives a rejected incoming call. The value must be a
 * Boolean for kind 0 and a UserProfile2 otherwise, or the cast throws ClassCastException.
 */
package app.call2;

import app.aldalix.StopCallAction;
import app.config.UserProfile2;
import download.EventBus;
import io.reactivex.functions.Consumer;
import logging.Logger2;
import uu.Intrinsics;

public final class CallStateConsumer implements Consumer {
    public final int kind;
    public final CallPresenter presenter;

    public CallStateConsumer(CallPresenter callPresenter, int i) {
        this.kind = i;
        this.presenter = callPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                CallPresenter callPresenter = this.presenter;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(callPresenter, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "isCallActive");
                // Only true posts LogGsmCallBind and passes StopCallAction to fdxCallFeature. False
                // does nothing.
                if (bool.booleanValue()) {
                    // The bus event is posted before the stop action reaches the feature.
                    EventBus.post(LogGsmCallBindKt.getLogGsmCallBind());
                    callPresenter.fdxCallFeature.withFeature(StopCallAction.INSTANCE);
                }
                return;
            default:
                CallPresenter callPresenter2 = this.presenter;
                UserProfile2 userProfile2 = (UserProfile2) obj;
                Intrinsics.checkNotNullParameter(callPresenter2, "this$0");
                int i = CallPresenter.logId;
                // The reject path hides the dialog, stops ringing and ends tracking, in that
                // order. Unlike an accepted call, it opens no call screen.
                Logger2.log("s", "init OnRejectIncomingCall");
                callPresenter2.hideDialog();
                callPresenter2.getCallInteractor().setRinging(false);
                callPresenter2.callTracker.endTracking();
                return;
        }
    }
}
