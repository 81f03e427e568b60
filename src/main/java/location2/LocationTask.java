/*
 * Works as an RxJava consumer whose behaviour is picked by classId. A classId of 0 passes each
 * received Location to the tracker's updateOwnLocation. Any other value treats the emission as a
 * watchdog tick: it checks whether the last location is stale, restarts GPS if it is, and always
 * schedules the next check.
 */
package location2;

import android.location.Location;

import download.EventBus;

public final class LocationTask implements io.reactivex.functions.Consumer {
    public final int classId;
    public final LocationTracker owner;

    @Override
    public final void accept(Object obj) {
        int currentTimeMillis;
        switch (this.classId) {
            case 0:
                this.owner.updateOwnLocation((Location) obj);
                return;
            default:
                LocationTracker locationTracker = this.owner;
                io.reactivex.disposables.Disposable disposable = locationTracker.restartSubscription;
                if (disposable != null) {
                    disposable.dispose();
                }
                Location location = null;
                if (locationTracker.lastLocation.hasValue()) {
                    location = locationTracker.lastLocation.getValue();
                }
                // Stale means at least twice getTimestamp() milliseconds old. For example,
                // getTimestamp() 5000 and a fix 12000 ms old give 12000 >= 10000, which triggers a
                // restart. With no last location, the age is the whole current epoch time, so it
                // counts as stale.
                if (System.currentTimeMillis() - (location == null ? 0 : location.getTime()) >= locationTracker.getTimestamp() * ((long) 2)) {
                    currentTimeMillis = 1;
                } else {
                    currentTimeMillis = 0;
                }
                if (currentTimeMillis != 0) {
                    EventBus.post(RestartLog.INSTANCE);
                    locationTracker.getGpsListener().stopListening();
                    locationTracker.stopUpdates();
                }
                locationTracker.scheduleGpsRestart();
                return;
        }
    }

    public LocationTask(LocationTracker locationTracker, int classId) {
        this.classId = classId;
        this.owner = locationTracker;
    }
}
