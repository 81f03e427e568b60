package app.dispatch5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class EmergencyApiTest {

    private val requests = ArrayList<Request>()

    private fun api(body: String): EmergencyApi {
        // Answers every call locally and keeps the request, so no server is needed.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            requests.add(chain.request())
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        return Retrofit.Builder().baseUrl("http://gateway.test/rest/").client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(EmergencyApi::class.java)
    }

    @Test
    fun journalPageIsAskedUnderTheBasePathNewestFirst() {
        val page = api("""{"emergencies":[],"success":true}""")
            .listEmergencies("token-1", 2, 10, "start_time", "desc").blockingFirst()

        assertTrue(page!!.success)
        val request = requests.single()
        assertEquals("http://gateway.test/rest/api/emergency?page=2&per_page=10&sort=start_time&sort_dir=desc",
            request.url.toString())
        assertEquals("token-1", request.header("Authorization"))
        assertEquals("application/json;version:1.0", request.header("Accept"))
    }

    @Test
    fun startIsPostedFromTheHostRoot() {
        api("""{"success":true}""").startEmergency("token-2", EmergencyEvent(null)).blockingFirst()

        val request = requests.single()
        assertEquals("POST", request.method)
        assertEquals("http://gateway.test/actions/emergency/start", request.url.toString())
    }
}
