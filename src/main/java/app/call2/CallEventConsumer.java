/*
 * Handles two call events for a CallPresenter, chosen by kind. Kind 0 means an outgoing call was
 * placed, and any other value means an incoming call was accepted. Both paths log and end by
 * starting call tracking. The outgoing path plays a sound and, unless the call is direct, shows
 * the outgoing state either through a call intent or through an in-app dialog. The incoming path
 * stops ringing, ends a ringing call, hides the dialog and opens the call screen.
 */
package app.call2;

import android.content.Intent;

import com.norvivex.flex.ptt100.R;

import app.call.CallIntentFactory;
import app.call.model.CallMetadata;
import app.config.UserProfile2;
import app.connect.AppComponentHolder;
import app.fenbetec.CallState;
import logging.Logger2;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;

public final class CallEventConsumer implements Consumer {
    public final int kind;
    public final CallPresenter presenter;

    public CallEventConsumer(CallPresenter callPresenter, int i) {
        this.kind = i;
        this.presenter = callPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                CallPresenter callPresenter = this.presenter;
                CallMetadata callMetadata = (CallMetadata) obj;
                Intrinsics.checkNotNullParameter(callPresenter, "this$0");
                int i = CallPresenter.logId;
                Logger2.log("s", "init onOutgoingCallInitiated");
                callPresenter.getCallInteractor().playSound(14, true, true);
                // Only the first user in the metadata is used as the call target.
                UserProfile2 userProfile22 = callMetadata.getUsers().get(0);
                boolean z = callMetadata.getDirect();
                Logger2.log("s", Intrinsics.stringPlus("showCallOut direct=", Boolean.valueOf(z)));
                // A direct call skips all UI here. With direct=true the path only plays the sound
                // and starts tracking.
                if (!z) {
                    // On a special device the call is shown by another activity. It gets an intent
                    // with the user name, the OUTGOING state and the session's package name. A
                    // null name is sent as an empty string, and a null intent means no activity is
                    // started.
                    if (callPresenter.getFlexSession().hasSpecialDevice()) {
                        CallIntentFactory callIntentFactory = CallIntentFactory.INSTANCE;
                        String name = userProfile22.getName();
                        if (name == null) {
                            name = "";
                        }
                        Intent createCallIntent = callIntentFactory.createCallIntent(name, CallState.OUTGOING, callPresenter.getFlexSession().getPackageName());
                        if (createCallIntent != null) {
                            AppComponentHolder.getAppContext().startActivity(createCallIntent);
                        }
                    } else {
                        // Otherwise the ringing title and user prefix are stored on the presenter
                        // first. Then ShowOutgoingCallDialog, built with the user, is passed to
                        // fdxCallFeature.
                        callPresenter.callerNumber = AppComponentHolder.getResources2().getText(R.string.individual_call_ringing_title).toString();
                        callPresenter.callerDetail = AppComponentHolder.getResources2().getText(R.string.individual_call_ringing_userprefix).toString();
                        callPresenter.fdxCallFeature.withFeature(new ShowOutgoingCallDialog(callPresenter, userProfile22));
                    }
                }
                callPresenter.callTracker.startTracking();
                return;
            default:
                CallPresenter callPresenter2 = this.presenter;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(callPresenter2, "this$0");
                int i2 = CallPresenter.logId;
                Logger2.log("s", "init onIncomingCallAccepted");
                // Ringing is switched off before endCallIfRinging, hideDialog and openCallScreen
                // run. Tracking starts only after the call screen is opened.
                callPresenter2.getCallInteractor().setRinging(false);
                CallPresenter.endCallIfRinging(callPresenter2);
                callPresenter2.hideDialog();
                callPresenter2.openCallScreen();
                callPresenter2.callTracker.startTracking();
                return;
        }
    }
}
