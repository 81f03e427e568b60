/*
 * Provides a LocationManager base that picks a provider from a numeric priority and removes
 * updates by PendingIntent. getProvider builds Criteria from the priority and falls back to the
 * passive provider when none fits. requestUpdates does nothing here; FallbackLocationClient
 * overrides it with the actual request.
 */
package app.location4;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * {@link LocationManager} based client for location updates.
 */
public class LocationManagerClient implements LocationClient<LocationListener> {

    public final LocationManager locationManager;

    /**
     * Starts as passive; FallbackLocationClient overwrites it with the provider chosen for each
     * request.
     */
    public String provider = LocationManager.PASSIVE_PROVIDER;

    public LocationManagerClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Priority values: 0 high accuracy, 1 balanced power, 2 low power, 3 no power.
     */
    public final String getProvider(int priority) {
        String locationProvider = null;

        // Priority 3 skips the criteria search and goes straight to the passive provider.
        boolean isPassive = (priority == 3);

        if (!isPassive) {
            Criteria criteria = new Criteria();
            // Priorities 0 and 1 ask for fine accuracy and the others for coarse; power is high
            // for 0, medium for 1 and low otherwise.
            criteria.setAccuracy((priority == 0 ||
                    priority == 1)
                    ? Criteria.ACCURACY_FINE
                    : Criteria.ACCURACY_COARSE);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(priority == 0
                    ? Criteria.POWER_HIGH
                    : (priority == 1
                    ? Criteria.POWER_MEDIUM
                    : Criteria.POWER_LOW));

            // Only enabled providers are considered; when none matches the criteria, the result is
            // null and the passive fallback below applies.
            locationProvider = locationManager.getBestProvider(criteria, true);
        }

        // No provider
        if (locationProvider == null) {
            locationProvider = LocationManager.PASSIVE_PROVIDER;
        }

        return locationProvider;
    }

    @Override
    public void requestUpdates(LocationRequestConfig config, PendingIntent intent) {
        // do nothing
    }

    @Override
    public final void removeUpdates(PendingIntent intent) {
        if (intent != null) locationManager.removeUpdates(intent);
    }
}
