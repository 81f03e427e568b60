package adapter2

import com.google.firebase.encoders.DataEncoder
import java.net.URL

/**
 * The HTTP side of the event upload that DispatchAdapter.send performs: the encoder that writes
 * each request body and the read timeout of each connection.
 */
class HttpTransportBackend(val dataEncoder: DataEncoder, val readTimeout: Int) {

    /**
     * One upload: where it goes, the body to encode and the API key header, sent only when set.
     */
    class Request(val url: URL, val payload: Any, val apiKey: String?)

    /**
     * Outcome of one upload: the HTTP status, the redirect target of a 301/302/307, and the wait
     * before the next request.
     */
    class Response(val code: Int, val redirectUrl: URL?, val nextRequestWaitMillis: Long)
}
