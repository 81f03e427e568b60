// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: only the members the app's KontaktCloudClient calls.
package proximity;

import api.ProximityService;

/** The proximities endpoints of the cloud API, reached through their Retrofit service. */
public class ProximityRepository {
    private final ProximityService service;

    public ProximityRepository(ProximityService service) {
        this.service = service;
    }
}
