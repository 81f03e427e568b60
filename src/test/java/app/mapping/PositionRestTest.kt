package app.mapping

import android.location.Location
import app.rx3.SessionApi
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.RestGateway
import stubs.StandInData
import java.nio.file.Path

/** Own position sharing over the REST gateway: a session token, then a posted position comes back. */
@RunWith(RobolectricTestRunner::class)
class PositionRestTest {
    private val gateway = RestGateway(StandInData.load(Path.of("stubs/data.json")), 0).apply { start() }
    private val retrofit = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${gateway.port()}/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @After
    fun stop() = gateway.stop()

    @Test
    fun postedPositionComesBackAsLastPosition() {
        val token = retrofit.create(SessionApi::class.java)
            .getToken(BaseRestUser.create(1, "alice-pass", 1, true)).blockingFirst().token!!
        val location = Location("gps").apply { latitude = 59.33; longitude = 18.06; accuracy = 5f; time = 1_700_000_000_000 }
        val api = retrofit.create(MaptoolApi::class.java)

        assertTrue(api.postPosition(token, MaptoolPosition(location)).blockingFirst().success)
        val positions = api.fetchPositions(token).blockingFirst().positions
        assertEquals(1, positions.size)
        assertEquals(59.33, positions[0].lat, 1e-9)
        assertEquals(1, positions[0].userId)
    }

    @Test
    fun wrongPasswordGetsNoToken() {
        val error = runCatching {
            retrofit.create(SessionApi::class.java).getToken(BaseRestUser.create(1, "wrong", 1, true)).blockingFirst()
        }.exceptionOrNull()
        assertEquals(401, (error as HttpException).code())
        assertNull(error.response()?.body())
    }
}
