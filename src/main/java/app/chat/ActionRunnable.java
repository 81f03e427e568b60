/*
 * RxJava Action with two shared instances. Kind 0 does nothing, and any other kind posts the
 * LoadSoundsEndLog singleton on the event bus.
 */
package app.chat;

import app.audio2.AudioController;
import app.audio2.LoadSoundsEndLog;

import download.EventBus;

public final class ActionRunnable implements io.reactivex.functions.Action {
    /**
     * run picks its branch only from kind, so IDLE and REPORT differ only in that number.
     */
    public static final ActionRunnable IDLE = new ActionRunnable(0);
    public static final ActionRunnable REPORT = new ActionRunnable(1);
    public final int kind;

    public ActionRunnable(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                break;
            }
            // Every kind other than 0 ends up here, not just 1.
            default: {
                String str = AudioController.TAG;
                EventBus.post(LoadSoundsEndLog.INSTANCE);
                break;
            }
        }
    }
}
