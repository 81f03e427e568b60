// Stand-in for the Kontakt.io proximity SDK's iBeacon region (vendor SDK, not on Maven): a named
// proximity UUID with optional major and minor (-1 for any). beacon.scan.ScanConfig keeps a set.
package model;

import java.util.UUID;

public final class BeaconRegion {
    public final String identifier;
    public final UUID proximity;
    public final int major;
    public final int minor;

    public BeaconRegion(String identifier, UUID proximity, int major, int minor) {
        this.identifier = identifier;
        this.proximity = proximity;
        this.major = major;
        this.minor = minor;
    }
}
