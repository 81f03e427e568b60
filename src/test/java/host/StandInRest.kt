package host

import android.content.Intent
import android.os.Looper
import app.gateway2.AppComponent
import app.menu.TrafficRecorder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norvivex.connectiongateway.GatewayService
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.RestGateway
import stubs.StandInData
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Path

/**
 * The stand-in REST gateway on a free port for one test, and the app's GatewayService started on
 * it as the EMC connect starts it (initEmcManager with the account's REST parameters).
 */
class StandInRest : ExternalResource() {
    lateinit var server: RestGateway
    val url: String get() = "http://127.0.0.1:${server.port()}"

    override fun before() {
        server = RestGateway(StandInData.load(Path.of("stubs/data.json")), 0).apply { start() }
    }

    override fun after() = server.stop()

    /** The connection gateway of the started app for account id (server 1). */
    fun gateway(id: Int = 1, password: String = "alice-pass"): AppComponent {
        val service = Robolectric.buildService(GatewayService::class.java).create().get()
        val recorder = GlobalContext.get().get<TrafficRecorder>()
        service.initEmcManager(RestParameters(BaseRestUser.create(id, password, 1, true), url, "358240051111110"), recorder).blockingFirst()
        return service.onBind(Intent()) as AppComponent
    }

    /**
     * The started app's own connection gateway once its REST connection is up (what the
     * lone-worker and emergency code reach it through), idling the main looper meanwhile (10 s at
     * most); null when it isn't up by then.
     */
    fun connectedGateway(): AppComponent? {
        val gateways = GlobalContext.get().get<app.emergency4.EmergencyController>().observeCurrentCall().test()
        var gateway: AppComponent? = null
        val end = System.currentTimeMillis() + 10_000
        while (gateway == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            gateway = gateways.values().lastOrNull()?.takeIf { runCatching { it.connection }.isSuccess }
        }
        return gateway
    }

    /** What the stand-in serves at path, read as account id. */
    fun get(path: String, id: Int = 1, password: String = "alice-pass"): JsonObject {
        val session = call("api/sessions", null, """{"id":$id,"password":"$password","server_id":1}""")
        return call(path, session["token"].asString, null)
    }

    /** Sends body to path by method (POST or PUT) as account id, as that user's client does. */
    fun send(method: String, path: String, body: String, id: Int = 1, password: String = "alice-pass"): JsonObject {
        val session = call("api/sessions", null, """{"id":$id,"password":"$password","server_id":1}""")
        return call(path, session["token"].asString, body, method)
    }

    private fun call(path: String, token: String?, body: String?, method: String = "POST"): JsonObject {
        val c = URL("$url/$path").openConnection() as HttpURLConnection
        token?.let { c.setRequestProperty("Authorization", it) }
        if (body != null) {
            c.requestMethod = method
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }
}
