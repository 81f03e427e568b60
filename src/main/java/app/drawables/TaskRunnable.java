/*
 * Runnable that dispatches on kind. Kind 0 redraws a user overlay's map view. Kind 1 reports a
 * disconnect through the Savox PTT service. Any other kind finishes a postponed bridge PTT stop on
 * a PttManager. target must be the type that kind casts to.
 */
package app.drawables;

import logging.Logger2;
import app.config.Channel2;
import app.controller.PttManager;
import com.norvivex.flex.service.bluetooth.SavoxPTTService;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                UserOverlay userOverlay = (UserOverlay) target;
                Intrinsics.checkNotNullParameter(userOverlay, "this$0");
                // invalidate only schedules a redraw of the map view. It does not draw
                // immediately.
                userOverlay.getMMapView().invalidate();
                return;
            case 1:
                SavoxPTTService.notifyDisconnected((SavoxPTTService) target);
                return;
            default:
                PttManager pttManager = (PttManager) target;
                int i = PttManager.SOURCE_NONE;
                Intrinsics.checkNotNullParameter(pttManager, "this$0");
                // Nothing happens unless a bridge stop is pending. The flag is cleared before the
                // channel check, so the stop runs at most once, even when the current channel has
                // no bridge.
                if (pttManager.bridgePending) {
                    Logger2.log("g", "=checkBridgePtt POSTPONED stop");
                    pttManager.bridgePending = false;
                    Channel2 channel2 = pttManager.channelManager.getCurrentChannel();
                    if (channel2 != null && channel2.hasBridge()) {
                        // The stop request is sent only when a current channel exists and it has a
                        // bridge.
                        pttManager.sendPttRequest2(false);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
