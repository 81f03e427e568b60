// Stand-in for the Calterix locator SDK's Bundle_Info (vendor SDK, not served by any registry):
// the name, version and revision of a bundle offered by the server.
package com.calterix.android.locator.bundle;

public class Bundle_Info {
    private final String bundleName;
    private final int bundleVersion;
    private final int bundleRevision;

    public Bundle_Info(String bundleName, int bundleVersion, int bundleRevision) {
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
        this.bundleRevision = bundleRevision;
    }

    public String getBundleName() {
        return bundleName;
    }

    public int getBundleVersion() {
        return bundleVersion;
    }

    public int getBundleRevision() {
        return bundleRevision;
    }
}
