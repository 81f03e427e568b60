/*
 * Lets the ProgressSourceBuilder from Koin wrap each response, and reports download progress to
 * the listener for large bodies.
 */
package app.http

import app.koin.KoinHolder
import download.DownloadProgressListener
import download.ProgressResponseBody
import download.ProgressSourceBuilder
import okhttp3.Interceptor
import okhttp3.Response

class RecorderBodyInterceptor(private val listener: DownloadProgressListener) : Interceptor, KoinHolder {

    /**
     * Resolved from Koin on the first response, not at construction.
     */
    private val compressorLazy = lazy { getKoin().get<ProgressSourceBuilder>() }

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())
        // Only bodies larger than 1000 bytes are wrapped to report progress
        response = compressorLazy.value.wrap(response)?.let { body ->
            if (body.contentLength() > 1000) {
                response.newBuilder()
                    .body(ProgressResponseBody(body, listener))
                    .build()
            } else {
                response
            }
        }!!
        return response
    }
}
