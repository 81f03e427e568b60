// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: only the members the app's KontaktCloudClient calls.
package namespace;

import api.NamespaceService;

/** The namespaces endpoints of the cloud API, reached through their Retrofit service. */
public class NamespaceRepository {
    private final NamespaceService service;

    public NamespaceRepository(NamespaceService service) {
        this.service = service;
    }
}
