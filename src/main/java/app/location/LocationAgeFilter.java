package app.location;

import android.location.Location;

import io.reactivex.functions.Predicate;

public final class LocationAgeFilter implements Predicate {
    public final long maxAgeMillis;

    public LocationAgeFilter(long j) {
        this.maxAgeMillis = j;
    }

    @Override
    public final boolean test(Object obj) {
        // Passes only fixes at least maxAgeMillis old. With a limit of 5000, age 6000 passes and
        // age 4000 does not.
        return System.currentTimeMillis() - ((Location) obj).getTime() >= this.maxAgeMillis;
    }
}
