/*
 * Provides two shared Action instances: NO_OP does nothing when run, and REFRESH posts a
 * LocationsRefreshedLog event on the EventBus.
 */
package app.gps;

import app.indoor2.DeepMapPresenter;
import app.indoor2.LocationsRefreshedLog;
import download.EventBus;
import indoor.model.LocationWithLevel;
import io.reactivex.functions.Action;

import java.util.List;

public final class NoOpTask implements Action {
    public static final NoOpTask NO_OP = new NoOpTask(0);
    public static final NoOpTask REFRESH = new NoOpTask(1);
    public final int kind;

    public NoOpTask(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        // Only kind 0 is a no-op. Any other kind, not just 1, posts the event.
        switch (this.kind) {
            case 0:
                return;
            default:
                List<LocationWithLevel> list = DeepMapPresenter.demoLevels;
                EventBus.post(LocationsRefreshedLog.INSTANCE);
                return;
        }
    }
}
