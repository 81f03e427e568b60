// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: only the members the app's KontaktCloudClient calls.
package device;

import api.DeviceService;

/** The devices endpoints of the cloud API, reached through their Retrofit service. */
public class DeviceRepository {
    private final DeviceService service;

    public DeviceRepository(DeviceService service) {
        this.service = service;
    }
}
