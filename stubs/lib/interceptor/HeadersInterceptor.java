// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: only the members the app's KontaktCloudClient calls.
package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Asks the cloud API for its JSON replies. */
public class HeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build());
    }
}
