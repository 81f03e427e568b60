// Stand-in for the Calterix locator SDK's Bundle_ConfigEntry (vendor SDK, not served by any
// registry): one bundle named in the locator configuration.
package com.calterix.android.locator.bundle;

public class Bundle_ConfigEntry {
    private final String name;

    public Bundle_ConfigEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
