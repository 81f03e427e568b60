/*
 * Sends location requests through the Play Services fused provider, building them from a
 * LocationRequestConfig and delivering results to a PendingIntent. createRequest copies the
 * interval, fastest interval and maximum wait time, fixes the smallest displacement at zero, and
 * maps the numeric priority to a LocationRequest constant. removeUpdates stops delivery for the
 * given intent.
 */
package app.location4;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * {@link FusedLocationProviderClient} based client for location updates.
 */
public final class FusedLocationClient implements LocationClient<LocationCallback> {

    public final FusedLocationProviderClient fusedClient;

    public FusedLocationClient(Context context) {
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    public static LocationRequest createRequest(LocationRequestConfig config) {
        LocationRequest request = new LocationRequest();
        request.setInterval(config.interval);
        request.setFastestInterval(config.fastestInterval);
        // A zero displacement means updates are not held back by the distance moved.
        request.setSmallestDisplacement(0.0F);
        request.setMaxWaitTime(config.maxWaitTime);

        request.setPriority(priorityToLocationRequest(config.priority));
        return request;
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void requestUpdates(LocationRequestConfig config, PendingIntent intent) {
        fusedClient.requestLocationUpdates(createRequest(config), intent);
    }

    @Override
    public final void removeUpdates(PendingIntent intent) {
        // A null intent is ignored rather than passed to the fused client.
        if (intent != null) fusedClient.removeLocationUpdates(intent);
    }

    /**
     * Maps 0, 1 and 2 to high accuracy, balanced and low power; every other value, including 3 and
     * negatives, becomes no power.
     */
    private static int priorityToLocationRequest(int priority) {
        switch (priority) {
            case 0:
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
            case 1:
                return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
            case 2:
                return LocationRequest.PRIORITY_LOW_POWER;
            default:
                return LocationRequest.PRIORITY_NO_POWER;
        }
    }
}
