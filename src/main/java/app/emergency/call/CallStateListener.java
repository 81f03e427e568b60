/*
 * Reacts to PTT playback state changes for the floating call widget: each non-null state is logged
 * through the event bus and then mapped to an off, on or blocked indicator on the widget. Each
 * widget update is skipped while the owner has no call view.
 */
package app.emergency.call;

import com.norvivex.flex.service.floatingcallwidget.FloatingCallView;

import download.EventBus;

import app.controller.PlaybackListener;
import app.controller.PlaybackState;
import app.controller.PttManager;
import app.controller.PttManager.PttStateView;

import kotlin.jvm.internal.Intrinsics;

public final class CallStateListener implements PlaybackListener {
    public final FloatingCallManager owner;

    @Override
    public final void onStateChanged(PlaybackState state) {
        FloatingCallManager owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (state != null) {
            EventBus.post(new UpdatePttStateLog(state));
            // Every state passed in must be a PttStateView, because its owning PttManager is read
            // directly through the cast.
            PttManager manager = ((PttStateView) state).owner;
            // Show the PTT state on the floating call widget
            int grantedState = manager.grantedState;
            // Granted state 0 shows off and 1 shows on; any value other than 0, 1 or 2 changes
            // nothing on the widget.
            if (grantedState != 0) {
                if (grantedState != 1) {
                    if (grantedState == 2) {
                        // For state 2, a pending request means the press is blocked; without one
                        // the widget shows on, the same as state 1.
                        if (manager.requested) {
                            FloatingCallView callView = owner.callView;
                            if (callView != null) {
                                callView.showPttBlocked();
                            }
                        } else {
                            FloatingCallView callView2 = owner.callView;
                            if (callView2 != null) {
                                callView2.showPttOn();
                            }
                        }
                    }
                } else {
                    FloatingCallView callView3 = owner.callView;
                    if (callView3 != null) {
                        callView3.showPttOn();
                    }
                }
            } else {
                FloatingCallView callView4 = owner.callView;
                if (callView4 != null) {
                    callView4.showPttOff();
                }
            }
        }
    }

    public CallStateListener(FloatingCallManager owner2) {
        this.owner = owner2;
    }
}
