/*
 * Orders FixedBeacon entries for one group through a comparator with four tiers, returning at the
 * first tier where the two entries differ.
 */
package beacon.model;

import java.util.Comparator;

import uu.Intrinsics;

public final class EntryComparator implements Comparator {
    /**
     * This value is passed to isMaintenanceDue, so whether an entry counts as due depends on the
     * group the comparator was built for.
     */
    public final int group;

    // Entries due for maintenance come first, then those reporting a battery level, then by level and name
    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.group;
        FixedBeacon lhs = (FixedBeacon) obj;
        FixedBeacon rhs = (FixedBeacon) obj2;

        boolean lhsDue = lhs.isMaintenanceDue(i);
        boolean rhsDue = rhs.isMaintenanceDue(i);

        int lhsBattery = lhs.getBatteryLevel();
        // A battery level of 0 is treated as no reading.
        boolean lhsHasBattery = lhsBattery != 0;

        int rhsBattery = rhs.getBatteryLevel();
        boolean rhsHasBattery = rhsBattery != 0;

        if (lhsDue && !rhsDue) {
            return -1;
        }

        if (!lhsDue && rhsDue) {
            return 1;
        }

        if (lhsHasBattery && !rhsHasBattery) {
            return -1;
        }

        if (!lhsHasBattery && rhsHasBattery) {
            return 1;
        }

        // Two beacons that both read 0 also land here and sort by displayName. By contrast, levels
        // 40 and 0 put the 40 first at the battery tier and never reach this check.
        if (lhsBattery == rhsBattery) {
            return lhs.displayName().compareTo(rhs.displayName());
        }

        return Intrinsics.h(lhsBattery, rhsBattery);
    }

    public EntryComparator(int i) {
        this.group = i;
    }
}
