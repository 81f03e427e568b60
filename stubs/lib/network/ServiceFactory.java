// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: only the members the app's KontaktCloudClient calls.
package network;

import retrofit2.Retrofit;

/**
 * Makes the cloud API's Retrofit service proxies. The setting kontakt.cloud.url (a system property)
 * names a stand-in of the cloud API on this machine in place of the client's own address.
 */
public class ServiceFactory {
    private final Retrofit retrofit;

    public ServiceFactory(Retrofit retrofit) {
        String url = System.getProperty("kontakt.cloud.url");
        this.retrofit = url == null ? retrofit : retrofit.newBuilder().baseUrl(url).build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
