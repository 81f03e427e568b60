/*
 * Requests platform location updates from the provider that best matches the configured priority
 * and delivers them to the given PendingIntent. For priorities 0 and 1 on GPS, it also registers
 * the network provider on the same intent, so both providers can deliver fixes.
 */
package app.location4;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;

public final class FallbackLocationClient extends LocationManagerClient {

    public FallbackLocationClient(Context context) {
        super(context);
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void requestUpdates(LocationRequestConfig config, PendingIntent intent) {

        // Get provider
        provider = getProvider(config.priority);

        locationManager.requestLocationUpdates(provider, config.interval, 0, intent);

        // For high accuracy and balanced priorities also register a network listener alongside GPS
        if ((config.priority == 0 || config.priority == 1)
                && provider.equals(LocationManager.GPS_PROVIDER)) {
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, config.interval, 0, intent);
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        }
    }

}
