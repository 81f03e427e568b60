package errors

import app.exception.ClassNamedException
import app.exception.ConnectionLostException
import app.exception.HttpBusinessException
import app.exception.InternalServerErrorException
import app.exception.ServerApiChangedException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException

/** Network failures are mapped to the app's error types shown to the user. */
class ErrorMapperTest {

    private fun http(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody()))

    @Test
    fun mapsHttpStatusCodes() {
        assertTrue(http(404).mapError(null) is ServerApiChangedException)
        val server = http(500).mapError("down") as InternalServerErrorException
        assertEquals("down", server.serverMessage)
        // An unlisted code with a message keeps only the message, so no HttpException is held.
        val business = http(418).mapError("teapot") as HttpBusinessException
        assertNull(business.httpException)
        assertEquals("HttpBusinessException", business.a())
    }

    @Test
    fun mapsTimeoutsAndUnknownErrors() {
        assertTrue(SocketTimeoutException().mapError(null) is ConnectionLostException)
        val other = IllegalStateException("x").mapError("ignored")
        assertTrue(other is ClassNamedException)
        assertTrue(other.cause is IllegalStateException)
    }
}
