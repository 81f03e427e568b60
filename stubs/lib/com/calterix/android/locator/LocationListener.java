// Stand-in for the Calterix locator SDK's LocationListener (vendor SDK, not served by any registry).
package com.calterix.android.locator;

public interface LocationListener {
    void onLocationChanged(Location location);
}
