// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: only the members the app's KontaktCloudClient calls.
package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Hands each cloud API reply on as it came. */
public final class ResponseInterceptor implements Interceptor {
    public static final ResponseInterceptor INSTANCE = new ResponseInterceptor();

    private ResponseInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
