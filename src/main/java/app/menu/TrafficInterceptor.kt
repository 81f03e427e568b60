/*
 * Counts HTTP traffic per uid as an OkHttp interceptor. When the recorder is stopped, requests
 * pass through untouched. When it is running, upload bytes are recorded before the request
 * proceeds and download bytes after the response arrives. A TLS handshake failure also sends a
 * permission-restricted broadcast before the exception is rethrown.
 */
package app.menu

import android.content.Intent
import download.ProgressSourceBuilder
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class TrafficInterceptor(private val uid: Int = 0, private val trafficRecorder: TrafficRecorder) : Interceptor,
    KoinComponent {
    /**
     * Resolved from Koin on first use, which happens only once the recorder is running.
     */
    private val apiService: ProgressSourceBuilder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ProgressSourceBuilder>()
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        if (!trafficRecorder.isRunning) {
            return chain.proceed(chain.request())
        }
        // Each exchange adds two upload samples: the body length, if a body exists, and the size
        // value plus 104.
        if (apiService.requestBody((chain.request())) != null) {
            trafficRecorder.record(uid, apiService.requestBody((chain.request()))!!.contentLength(), false, "")
        }
        // request size plus a fixed 104 bytes per exchange
        trafficRecorder.record(uid, apiService.requestSize(chain.request()) + 104, false, "")
        try {
            val response = chain.proceed(chain.request())
            if (apiService.wrap((response)) != null) {
                trafficRecorder.record(uid, apiService.wrap((response))!!.contentLength(), true, "")
            }
            // The download side also adds the request's size value plus 104, on top of the
            // response body length.
            trafficRecorder.record(uid, apiService.requestSize(chain.request()) + 104, true, "")
            return response
        } catch (e: Exception) {
            // Only receivers holding the named permission get this broadcast. Rethrowing keeps the
            // failure visible to the caller either way.
            if (e is SSLHandshakeException) {
                val context = trafficRecorder.context
                if (context != null) {
                    val i = Intent()
                    i.setAction("retrofit.tls_error")
                    context.sendBroadcast(i, "com.norvivex.flex.BROADCASTS.TO_FLEX")
                }
            }
            throw e
        }
    }
}
