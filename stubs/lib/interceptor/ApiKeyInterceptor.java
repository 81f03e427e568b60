// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: only the members the app's KontaktCloudClient calls.
package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends the cloud API key with every request. */
public class ApiKeyInterceptor implements Interceptor {
    private final String apiKey;

    public ApiKeyInterceptor(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Api-Key", apiKey).build());
    }
}
