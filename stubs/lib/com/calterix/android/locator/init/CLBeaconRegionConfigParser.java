// Stand-in for the Calterix locator SDK's CLBeaconRegionConfigParser (vendor SDK, not served by
// any registry): an empty or missing response leaves result null.
package com.calterix.android.locator.init;

public class CLBeaconRegionConfigParser {
    public CLBeaconRegionConfig result;

    public void parse(String response) {
        result = response == null || response.isEmpty() ? null : new CLBeaconRegionConfig(response);
    }
}
