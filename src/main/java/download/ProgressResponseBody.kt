/*
 * Wraps an OkHttp response body so that reading it reports download progress to a listener. The
 * content type and length come straight from the wrapped body. source() asks the Koin-injected
 * ProgressSourceBuilder to wrap that body in a ProgressSource, which reads contentLength() back
 * from this object.
 */
package download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProgressResponseBody(
        private val responseBody: ResponseBody,
        val onProgressDownloadListener: DownloadProgressListener) : ResponseBody(), KoinComponent {

    private lateinit var bufferedSource: BufferedSource
    private val downloaderLazy = inject<ProgressSourceBuilder>()

    /**
     * Throws if the wrapped body has no content type.
     */
    override fun contentType(): MediaType = responseBody.contentType()!!

    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource {
        // The source is built once and reused, so repeated source() calls share one stream and one
        // progress count.
        if (!::bufferedSource.isInitialized) {
            bufferedSource = downloaderLazy.value.wrap(responseBody) { ProgressSource(this, it) }
        }
        return bufferedSource
    }
}
