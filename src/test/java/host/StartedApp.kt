package host

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import app.connect.AppComponentHolder
import app.connect.ServiceContainer
import app.dispatch4.ServiceStatusObserver
import app.fenbetec.CallManager2
import app.fenbetec.PttKeyReceiver
import app.connection2.ReconnectLoop
import app.connection3.ConnectionInfo
import app.connection3.ConnectionManagerImpl
import app.menu.TlsCertificates
import com.norvivex.connectiongateway.GatewayService
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.PttServer
import stubs.StandInData
import java.nio.file.Path

/**
 * The app as its process starts it: the test class names FlexApplication in its @Config, so
 * Robolectric has run FlexApplication.onCreate (container, Koin, features) before the test. After
 * the test Koin stops and the container is dropped, so the next test starts them anew, as a new
 * process would.
 */
class StartedApp : ExternalResource() {
    val app: FlexApplication get() = RuntimeEnvironment.getApplication() as FlexApplication
    val container: ServiceContainer get() = AppComponentHolder.instance!!
    /** The stand-in PTT server once loginSettings or logIn has started it. */
    var server: PttServer? = null
        private set
    /** The NorvivexService that logIn started (Android delivers later starts to it). */
    var service: org.robolectric.android.controller.ServiceController<NorvivexService>? = null
        private set

    override fun before() {
        signPackage(app)
        // A new process has FileProvider's roots of its own files folders, not the last test's.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
    }

    override fun after() {
        // A logged-in app disconnects as its own disconnect does (the connection machine stops)
        // and its last state changes run here, so none of them reaches the next test.
        if (server != null) {
            (AppComponentHolder.instance?.connectionManager?.connection as? ConnectionManagerImpl)?.disconnect()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A new process has no status observer of this one: the connection's late state changes
        // (the stand-in stops below) would reach it with this process's application context.
        ServiceStatusObserver.instance?.let { AppComponentHolder.instance?.unregisterObserver(it) }
        ServiceStatusObserver.instance = null
        // A new process has a new LocalBroadcastManager: this one's receivers (a main screen the test left open) would hear the next test's broadcasts.
        androidx.localbroadcastmanager.content.LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        stopKoin()
        AppComponentHolder.instance = null
        // A new process has heard no PTT key intent yet (a static receiver's key is dropped once a dynamic one was heard).
        PttKeyReceiver.staticEvent = false
        PttKeyReceiver.dynamicEvent = false
        // The trust store the TLS code builds once a process (with the issuers trusted then).
        TlsCertificates.keyStore = null
        // The channel API of key-only devices, built once a process on that process's container and
        // following its FDX calls (an earlier test's started call would leave the Telo's PTT keys ignored).
        CallManager2::class.java.getField("instance\$delegate").get(null).let { once ->
            once.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
                .set(once, { CallManager2::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance() })
            once.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(once, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        }
        // A new process has built no shared key handlers yet: those an earlier test's keys built hold that test's app (its PTT).
        listOf("input.keys.KeyHandlerHolder" to "instance", "keyevents.KeyHandlerHolder" to "instance",
            "app.hardware2.SecondaryKeyHandler" to "instance", "app.device.receiver.HardwareKeyDispatcher" to "handlers")
            .forEach { (type, name) -> Class.forName(type).getDeclaredField(name).apply { isAccessible = true }.set(null, null) }
        server?.stop()
        server = null
        service = null
    }

    /** Starts the process again on the same files and settings. */
    fun restart() {
        after()
        app.onCreate()
    }

    /**
     * Logs in to the stand-in PTT server (stubs/, on a free port of this machine) as the login
     * screen does: settings, then NorvivexService CONNECT. The service's connect stops at the
     * signature gate (AppLog.debugEnabled, set only for the real signing key, stays in force), so
     * the login begins behind it: the steps of ConnectionManagerImpl.connect past the gate run on
     * the config the service stored. Returns the connection state reached within 30 s. serverConfig
     * adds to the stand-in's server config (e.g. srv_uri, the address of a stand-in REST gateway).
     */
    fun logIn(user: String = "alice", password: String = "alice-pass", serverConfig: Map<String, String> = emptyMap()): ConnectionInfo.ConnectionState {
        loginSettings(user, password, serverConfig)
        service = Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.CONNECT")).create().startCommand(0, 1)
        // Android lists a started service as running (MainDrawerActivity checks it).
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(app, NorvivexService::class.java)
        }))
        connectBehindSignatureGate(container)
        return awaitState(ConnectionInfo.ConnectionState.Synchronised)
    }

    /**
     * Starts the stand-in PTT server (stubs/, on a free port of this machine) and writes the login
     * settings for it, as the login screen's settings do; binds GatewayService as Android would.
     */
    fun loginSettings(user: String = "alice", password: String = "alice-pass", serverConfig: Map<String, String> = emptyMap()) {
        val data = StandInData.load(Path.of("stubs/data.json"))
        serverConfig.forEach { (k, v) -> data.serverConfig().addProperty(k, v) }
        val server = this.server ?: PttServer(data, 0, STANDIN_KEYSTORE).apply { start() }
        this.server = server
        // The app keeps the first trust store it builds for the life of its process (an earlier
        // test's); a process started with this trust store builds its own.
        trustStandIns()
        // The "new" TLS setting names its protocols in hidden strings; "old" takes the platform's.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("server", "127.0.0.1").putString("port", server.port().toString())
            .putString("username", user).putString("userphrase", password)
            .putString("prefs_select_tls_version", "old").commit()
        // A device always has its ANDROID_ID (the device id once the phone permissions are granted).
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "standin-device")
        bindGatewayService(app)
    }

    /** Idles the main looper until the connection reaches state, for at most 30 s. */
    fun awaitState(state: ConnectionInfo.ConnectionState): ConnectionInfo.ConnectionState {
        idleUntil(30_000) { container.connectionManager.status.state == state }
        return container.connectionManager.status.state
    }

    /** Idles the main looper until done, for at most 5 s (the app's threads go on meanwhile). */
    fun idleUntil(done: () -> Boolean) = idleUntil(5_000, done)

    /** Idles the main looper until done, for at most millis (the app's threads go on meanwhile). */
    fun idleUntil(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

/** Android binds the app's own GatewayService; Robolectric binds only what a test names. */
fun bindGatewayService(app: Application) {
    val gateway = Intent(app, GatewayService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gateway, ComponentName(app, GatewayService::class.java),
        Robolectric.buildService(GatewayService::class.java).create().get().onBind(gateway))
}

/**
 * The steps of ConnectionManagerImpl.connect past its signature gate (AppLog.debugEnabled, set only
 * for the real signing key, stays in force), run on the config NorvivexService's CONNECT stored.
 */
fun connectBehindSignatureGate(container: ServiceContainer) {
    val manager = container.connectionManager.connection as ConnectionManagerImpl
    val conf = manager.config
    manager.updateState(1, 0)
    manager.session.fire(ReconnectLoop.StartEvent(manager.context, conf))
    manager.reconnectWith(conf)
}
