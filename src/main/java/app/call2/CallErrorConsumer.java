/*
 * Handles two failure events for a CallPresenter, chosen by kind. Kind 0 means the called user is
 * unavailable, and any other value means the connection was lost. Both paths log, hide the
 * presenter's dialog and end call tracking. Only the unavailable path also shows a toast. The
 * value must be a UserProfile2 for kind 0 and a Boolean otherwise, or the cast throws
 * ClassCastException.
 */
package app.call2;

import com.norvivex.flex.ptt100.R;

import app.config.UserProfile2;
import app.connect.AppComponentHolder;
import app.ui.ContextUtilsKt;
import io.reactivex.functions.Consumer;
import logging.Logger2;
import uu.Intrinsics;

public final class CallErrorConsumer implements Consumer {
    public final int kind;
    public final CallPresenter presenter;

    public CallErrorConsumer(CallPresenter callPresenter, int i) {
        this.kind = i;
        this.presenter = callPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                CallPresenter callPresenter = this.presenter;
                UserProfile2 userProfile2 = (UserProfile2) obj;
                Intrinsics.checkNotNullParameter(callPresenter, "this$0");
                int i = CallPresenter.logId;
                Logger2.log("s", "init onUserIsNotAvailable");
                callPresenter.hideDialog();
                // The toast is raised on the application context from AppComponentHolder, not on
                // the presenter.
                ContextUtilsKt.showToastResId(AppComponentHolder.getAppContext(), R.string.individual_call_target_not_available, 0);
                // Ending tracking comes last on both paths, after the dialog is hidden.
                callPresenter.callTracker.endTracking();
                return;
            default:
                CallPresenter callPresenter2 = this.presenter;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(callPresenter2, "this$0");
                int i2 = CallPresenter.logId;
                Logger2.log("s", "init onConnectionLost");
                callPresenter2.hideDialog();
                callPresenter2.callTracker.endTracking();
                return;
        }
    }
}
