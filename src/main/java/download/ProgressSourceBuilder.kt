package download

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Source
import okio.buffer

/**
 * The OkHttp and Okio helpers the network code reaches through one injected object.
 */
open class ProgressSourceBuilder {

    /**
     * Wraps the body's source with [wrapper] and buffers the result.
     */
    fun wrap(body: ResponseBody, wrapper: (BufferedSource) -> Source): BufferedSource =
        wrapper(body.source()).buffer()

    fun wrap(response: Response): ResponseBody? = response.body

    fun resolveUrl(request: Request): HttpUrl? = request.url

    fun requestBody(request: Request): RequestBody? = request.body

    /**
     * The bytes the request's headers take on the wire.
     */
    fun requestSize(request: Request): Long = request.headers.byteCount()

    fun statusCode(response: Response): Int = response.code

    fun mediaType(contentType: String): MediaType? = contentType.toMediaTypeOrNull()

    /**
     * The file name the body's content type carries in its "name" parameter (as in
     * `application/pdf; name=report.pdf`); null when the body has no content type or no name.
     */
    fun getFileName(body: ResponseBody): String? = body.contentType()?.parameter("name")
}
