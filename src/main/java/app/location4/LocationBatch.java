package app.location4;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A data class which encloses location updates obtained
 * from {@link FusedLocationClient}. Received locations are accessed
 * from {@link #locations} in immutable {@link List}.
 */
public final class LocationBatch {

    /**
     * A location batch in immutable {@link List}. Guaranteed to be non-null, but may
     * be empty.
     */
    public final List<Location> locations;

    public LocationBatch(List<Location> locations) {
        // unmodifiableList wraps without copying. A caller that keeps the passed list and later
        // changes it changes this batch. The factories below pass fresh lists.
        this.locations = Collections.unmodifiableList(locations);
    }

    /**
     * Returns a new instance of location batch with the specified {@code location} as sole element.
     *
     * @return immutable location batch with an element or an empty one if {@code location == null}
     */
    public static LocationBatch ofLocation(Location location) {
        // A null location gives an empty batch, never a null one.
        final List<Location> list = new ArrayList<>();
        if (location != null) list.add(location);
        return new LocationBatch(list);
    }

    /**
     * Makes a copy of {@code locations} as an immutable list
     * and instantiates new LocationBatch.
     * If passed {@code locations} contain null values, they are ignored.
     * <p>
     * When searching for the specific location, it is important to know
     * that the result may be empty, despite input being possibly legal.
     * This is caused by fact that original list actually contained only null values.
     *
     * @return a new instance of {@link LocationBatch} containing immutable list {@link #locations}
     */
    public static LocationBatch ofLocations(List<Location> locations) {
        if (locations != null) {
            List<Location> copy = new ArrayList<>(locations);
            // Removes every null, not just the first, e.g. [a, null, b, null] becomes [a, b].
            copy.removeAll(Collections.singleton(null));
            return new LocationBatch(copy);
        } else {
            // Null input gives an empty batch.
            return new LocationBatch(Collections.emptyList());
        }
    }

    /**
     * @param intent the intent originally received by a {@link android.content.BroadcastReceiver}
     *               from {@link FusedLocationClient#requestUpdates(LocationRequestConfig, android.app.PendingIntent)}.
     * @return a {@link LocationBatch} instance or null if intent does not contain a batch.
     */
    public static LocationBatch fromIntent(Intent intent) {
        final LocationResult result = LocationResult.extractResult(intent);
        // Returns null only when the intent carries no LocationResult. A result with no locations,
        // or only null ones, gives an empty batch.
        return result != null ? ofLocations(result.getLocations()) : null;
    }
}
