// Stand-in for the Calterix locator SDK's LocationManager (vendor SDK, not served by any registry).
// There is no positioning engine here: listeners are kept per service, but no fix is ever delivered.
package com.calterix.android.locator;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocationManager {
    private static final Map<String, LocationManager> SERVICES = new HashMap<>();

    private final String apiKey;
    private final int locationId;
    private final CopyOnWriteArraySet<LocationListener> listeners = new CopyOnWriteArraySet<>();

    private LocationManager(String apiKey, int locationId) {
        this.apiKey = apiKey;
        this.locationId = locationId;
    }

    /** One service per API key and location id. */
    public static synchronized LocationManager getService(Context context, String apiKey, int locationId) {
        String key = apiKey + "/" + locationId;
        LocationManager manager = SERVICES.get(key);
        if (manager == null) {
            manager = new LocationManager(apiKey, locationId);
            SERVICES.put(key, manager);
        }
        return manager;
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeUpdates(LocationListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
