package app.location;

import android.os.Bundle;

import com.calterix.android.locator.Location;
import com.calterix.android.locator.LocationListener;

import download.EventBus;

import uu.Intrinsics;

/**
 * Converts locator fixes into platform Location objects and pushes them to the tracker's location
 * subject.
 */
public final class LocationForwarder implements LocationListener {
    public final LocationTracker owner;

    public LocationForwarder(LocationTracker tracker) {
        this.owner = tracker;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Intrinsics.f(this.owner, "this$0");
        // Every update is logged, including invalid ones. Only valid fixes reach the subject
        // below.
        EventBus.post(new OnLocationChangedLog(this.owner, location));
        if (location.isValid()) {
            io.reactivex.subjects.BehaviorSubject<android.location.Location> locationSubject = this.owner.locationSubject;
            android.location.Location systemLocation = new android.location.Location("calterix");
            systemLocation.setLatitude(location.getLatitude());
            systemLocation.setLongitude(location.getLongitude());
            systemLocation.setTime(location.getTime());
            systemLocation.setBearing((float) location.getOrientationInDegree());
            Number accuracy = location.getAccuracyInMeters();
            Float f = null;
            // Only a non-negative accuracy is copied to the system location
            if (!(accuracy.floatValue() >= 0.0f)) {
                // The negated comparison also drops NaN, because NaN >= 0 is false.
                accuracy = null;
            }
            if (accuracy != null) {
                f = Float.valueOf(accuracy.floatValue());
            }
            if (f != null) {
                systemLocation.setAccuracy(f.floatValue());
            }
            // The fix's own extras are reused when present. The "floor" entry is always set from
            // the level, replacing any value already there.
            Bundle extras = location.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putInt("floor", location.getLevel());
            systemLocation.setExtras(extras);
            locationSubject.onNext(systemLocation);
        }
    }
}
