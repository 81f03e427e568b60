/*
 * Translates a low-level Throwable into one of the app's BindViewException types so that callers
 * get a categorised error. Checks run in a fixed order: URI syntax, HTTP status, JSON syntax, SSL,
 * then timeout or refused connection. Anything unmatched is wrapped in ClassNamedException, so the
 * result is never null.
 */
@file:JvmName("ErrorMapper")

package errors

import com.google.gson.JsonSyntaxException
import app.exception.ClassNamedException
import app.exception.ConnectionLostException
import app.exception.HttpBusinessException
import app.exception.InternalServerErrorException
import app.exception.ValviRoNotFoundException
import app.exception.NoException
import app.exception.ServerApiChangedException
import app.exception.ServerIdException
import app.exception.ServerNameSyntaxException
import app.exception.SslException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import javax.net.ssl.SSLException
import retrofit2.HttpException

val mapper = NoException()

/**
 * s is an optional message, used only for HTTP responses other than 400, 404 and 410. For example,
 * a 503 with a non-null s becomes HttpBusinessException(s), while a 503 with a null s wraps the
 * HttpException itself.
 */
fun Throwable.mapError(s: String?) : BindViewException {
    val e = this
    var r: BindViewException? = null

    if (e is URISyntaxException) {
        r = ServerNameSyntaxException(e)
    } else if (e is HttpException) {
        when (e.code()) {
            400 -> {
                r = ServerIdException(e)
            }
            404 -> {
                r = ServerApiChangedException(e)
            }
            410 -> {
                r = ValviRoNotFoundException(e)
            }
            500 -> {
                if (s != null) {
                    r = InternalServerErrorException(e, s)
                }
                // Reached only when s was null.
                if (r == null) {
                    r = InternalServerErrorException(e)
                }
            }
            else -> {
                if (s != null) {
                    r = HttpBusinessException(s)
                }
                if (r == null) {
                    r = HttpBusinessException(e)
                }
            }
        }
    } else if (e is JsonSyntaxException) {
        r = ServerApiChangedException(e)
    } else if (e is SSLException) {
        r = SslException(e)
    } else if (e is SocketTimeoutException || e is ConnectException) {
        r = ConnectionLostException(e)
    }

    if (r == null) {
        r = ClassNamedException(e)
    }

    return r
}
