package app.engine;

import android.app.PendingIntent;

import app.location4.LocationClient;
import app.location4.LocationRequestConfig;

/**
 * Location service API over the client that LocationClientFactory picked; every call goes to
 * that client.
 */
public final class LocationEngine {
    private final LocationClient<?> client;

    public LocationEngine(LocationClient<?> client) {
        this.client = client;
    }

    public void requestLocationUpdates(LocationRequestConfig config, PendingIntent intent) {
        client.requestUpdates(config, intent);
    }

    public void removeLocationUpdates(PendingIntent intent) {
        client.removeUpdates(intent);
    }
}
