// Stand-in for the Kontakt.io proximity SDK's default Eddystone namespace (vendor SDK, not on
// Maven): the one namespace beacon.scan.ScanConfig.Builder.build adds when none is set, matching
// any Eddystone.
package defaults;

import model.EddystoneNamespace;

public final class ScanNamespace {
    public static final EddystoneNamespace DEFAULT = new EddystoneNamespace("Everywhere", null, null);

    private ScanNamespace() {
    }
}
