package app.location4;

import android.content.Context;

import app.engine.LocationEngine;
import app.util.PropertyFactory;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Objects;

/**
 * Creates location client instance
 */
public final class LocationClientFactory {

    /**
     * Creates an instance of location service API. It can be either
     * Fused for Google Play Services or LocationManager otherwise.
     *
     * @param context caller context
     * @return instance of {@link LocationEngine}
     * @throws NullPointerException if {@code context} is null
     */
    public static LocationEngine create(Context context) {
        Objects.requireNonNull(context, "context == null");
        // The clients get the application context. The original context is used only for the Play
        // Services check.
        Context appContext = context.getApplicationContext();
        boolean isFusedApiAvailable = false;
        // Fused starts as available only if LocationServices is on the classpath.
        if (PropertyFactory.isClassAvailable("com.google.android.gms.location.LocationServices")) {
            isFusedApiAvailable = true;
        }
        if (PropertyFactory.isClassAvailable("com.google.android.gms.common.GoogleApiAvailability")) {
            // The &= can only clear the flag. A missing GoogleApiAvailability class leaves it
            // unchanged; a status other than SUCCESS turns it off.
            isFusedApiAvailable &= GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context)
                    == ConnectionResult.SUCCESS;
        }
        if (isFusedApiAvailable) {
            return new LocationEngine(new FusedLocationClient(appContext));
        }
        return new LocationEngine(new FallbackLocationClient(appContext));
    }
}
