/*
 * Predicate that gates the owner LocationSender's streams. Id 0 passes a Location only while
 * pttActive is false; other ids pass a tick only while locationSubject has observers.
 */
package location;

import android.location.Location;

public final class LocationFilter implements io.reactivex.functions.Predicate {
    public final int $r8$classId;
    public final LocationSender owner;

    public LocationFilter(LocationSender locationSender, int i) {
        this.$r8$classId = i;
        this.owner = locationSender;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                LocationSender locationSender = this.owner;
                Location location = (Location) obj;
                if (!locationSender.pttActive) {
                    return true;
                }
                return false;
            default:
                LocationSender sender = this.owner;
                // The tick value itself is ignored; only observer presence decides.
                Long tick = (Long) obj;
                return sender.locationSubject.hasObservers();
        }
    }
}
