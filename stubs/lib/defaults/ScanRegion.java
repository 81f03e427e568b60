// Stand-in for the Kontakt.io proximity SDK's default region (vendor SDK, not on Maven): the one
// region beacon.scan.ScanConfig.Builder.build adds when none is set, matching any iBeacon.
package defaults;

import model.BeaconRegion;

public final class ScanRegion {
    public static final BeaconRegion DEFAULT = new BeaconRegion("Everywhere", null, -1, -1);

    private ScanRegion() {
    }
}
