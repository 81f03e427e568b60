/*
 * RxJava Action with three shared instances chosen by kind. Kind 0 does nothing, kind 1 sends
 * LogStopEnd, and any other kind sends LogReconnectEnd through the event bus.
 */
package app.chat;

import app.connect.LogReconnectEnd;
import app.connect.LogStopEnd;

import download.EventBus;

public final class NavigationRunnable implements io.reactivex.functions.Action {
    public static final NavigationRunnable IDLE = new NavigationRunnable(0);
    public final int kind;
    public static final NavigationRunnable OPEN_ONE = new NavigationRunnable(1);
    public static final NavigationRunnable OPEN_TWO = new NavigationRunnable(2);

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                break;
            }
            case 1: {
                EventBus.send(LogStopEnd.INSTANCE);
                break;
            }
            // OPEN_TWO (kind 2) and any other unlisted kind reach this branch.
            default: {
                EventBus.send(LogReconnectEnd.INSTANCE);
                break;
            }
        }
    }

    public NavigationRunnable(int i) {
        this.kind = i;
    }
}
