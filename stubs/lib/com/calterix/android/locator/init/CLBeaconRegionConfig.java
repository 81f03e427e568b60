// Stand-in for the Calterix locator SDK's CLBeaconRegionConfig (vendor SDK, not served by any
// registry): the region configuration answered by the init web service, kept as received.
package com.calterix.android.locator.init;

public class CLBeaconRegionConfig {
    public final String response;

    public CLBeaconRegionConfig(String response) {
        this.response = response;
    }
}
