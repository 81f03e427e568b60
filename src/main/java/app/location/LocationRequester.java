package app.location;

import android.content.Context;

import com.calterix.android.locator.LocationListener;
import com.calterix.android.locator.LocationManager;

import download.EventBus;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import io.reactivex.functions.Consumer;

import uu.Intrinsics;

/**
 * Registers the listener on a locator manager for the emitted key and location id. The cached
 * manager is reused when both match.
 */
public final class LocationRequester implements Consumer {
    public final LocationTracker owner;
    public final LocationListener listener;
    public final Context context;
    public final long minTime;
    public final float minDistance;
    private LocationManager registeredManager;

    public LocationRequester(LocationTracker tracker, LocationListener locationListener, Context context) {
        this.owner = tracker;
        this.listener = locationListener;
        this.context = context;
        // The constructor fixes both request thresholds at zero.
        this.minTime = 0;
        this.minDistance = 0.0f;
    }

    @Override
    public final void accept(Object obj) {
        LocationTracker tracker = this.owner;
        LocationListener locationListener = this.listener;
        Context context = this.context;
        long minTime = this.minTime;
        float minDistance = this.minDistance;
        kotlin.Pair pair = (kotlin.Pair) obj;
        Intrinsics.f(tracker, "this$0");
        Intrinsics.f(locationListener, "$listener");
        Intrinsics.f(context, "$appContext");
        String apiKey = (String) pair.getFirst();
        int locationId = ((Number) pair.getSecond()).intValue();
        EventBus.post(new ReAddListenerLog(apiKey, locationId, locationListener));
        // The cache is a weak reference, so the holder may already be gone. In that case a new
        // manager is created.
        Reference<LocationTracker.LocationManagerHolder> reference = tracker.cachedConfig;
        LocationTracker.LocationManagerHolder holder = reference == null ? null : (LocationTracker.LocationManagerHolder) reference.get();
        if (holder != null) {
            Intrinsics.f(apiKey, "apiKey");
            // Reuse the cached manager when it was created for the same key and location
            if (Intrinsics.b(holder.apiKey, apiKey) && holder.locationId == locationId) {
                // Removing first keeps the listener from being registered twice on the same
                // manager.
                tracker.removeListener(holder.manager, locationListener);
                LocationManager locationManager = holder.manager;
                locationManager.requestLocationUpdates(null, minTime, minDistance, locationListener);
                this.registeredManager = locationManager;
                LocationListener locationListener2 = locationListener;
                // Entries are keyed by hash code, so re-adding the same listener replaces its
                // entry.
                tracker.listeners.put(locationListener2.hashCode(), locationListener2);
                return;
            }
        }
        if (holder != null) {
            // The listener is detached from the old manager before switching to one for the new
            // key or id.
            tracker.removeListener(holder.manager, locationListener);
        }
        if (this.registeredManager != null && (holder == null || this.registeredManager != holder.manager)) {
            tracker.removeListener(this.registeredManager, locationListener);
        }
        LocationManager service = LocationManager.getService(context, apiKey, locationId);
        Intrinsics.e(service, "getService(appContext, apiKey, locationId)");
        LocationTracker.LocationManagerHolder locationManagerHolder = new LocationTracker.LocationManagerHolder(apiKey, locationId, service);
        // Only the newest holder is cached, and the previous reference is dropped.
        tracker.cachedConfig = new WeakReference<>(locationManagerHolder);
        LocationManager locationManager2 = locationManagerHolder.manager;
        locationManager2.requestLocationUpdates(null, minTime, minDistance, locationListener);
        this.registeredManager = locationManager2;
        LocationListener locationListener3 = locationListener;
        tracker.listeners.put(locationListener3.hashCode(), locationListener3);
    }
}
