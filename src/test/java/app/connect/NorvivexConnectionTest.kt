package app.connect

import android.content.Intent
import android.location.Location
import android.os.Looper
import androidx.preference.PreferenceManager
import app.chat.requests.RemoteMessageDataSource
import app.config.Message2
import app.connection2.ConnectionConfig
import app.connection3.ConnectionInfo
import app.connection3.ConnectionManagerImpl
import app.features3.FeatureRegistry
import app.menu.TlsCertificates
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.PttAppConfig
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StandInRest
import host.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.PttServer
import stubs.StandInData
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The connection and the login (below the app's signature gate) against the server side: two
 * clients of the app's own connection code (ConnectionManagerImpl's ReconnectLoop, ConnectionState,
 * NorvivexConnection) on the stand-in PTT server, and a REST gateway session of the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class NorvivexConnectionTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()
    private lateinit var ptt: PttServer
    private val clients = mutableListOf<ConnectionManagerImpl>()

    @Before
    fun startPttServer() {
        val keyStore = Path.of("target/standin.p12")
        ptt = PttServer(StandInData.load(Path.of("stubs/data.json")), 0, keyStore).apply { start() }
        System.setProperty("javax.net.ssl.trustStore", keyStore.toString())
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        // As in a new process, the app's trust store (system issuers included) is loaded on first use.
        TlsCertificates.keyStore = null
    }

    @After
    fun stopClientsAndServer() {
        clients.forEach { it.session.stop(); it.session.disconnect() }
        ptt.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        idle()
    }

    /**
     * The steps of ConnectionManagerImpl.connect after its signature gate (AppLog.debugEnabled,
     * which stays off here): the state machine's start with the config, then the login.
     */
    private fun login(container: ServiceContainer, config: ConnectionConfig): ConnectionManagerImpl {
        val manager = container.connectionManager.connection as ConnectionManagerImpl
        clients += manager
        manager.config = config
        manager.updateState(1, 0)
        manager.session.fire(app.connection2.ReconnectLoop.StartEvent(manager.context, config))
        settle { manager.status.state == ConnectionInfo.ConnectionState.Synchronised }
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, manager.status.state)
        return manager
    }

    private fun ConnectionManagerImpl.transport() = activeConnection.transport as NorvivexConnection

    private fun ServiceContainer.seen() = userManager.getUserList().map { "${it.name}@${it.currentChannel?.channelId}" }.toSet()

    @Test
    fun twoClientsMeetInAChannelExchangeTextAndOneTalksToTheOther() {
        val app = started.app
        // alice: the app as the program starts it, the service's CONNECT with the stored account.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("server", "127.0.0.1").putString("port", ptt.port().toString())
            .putString("username", "alice").putString("userphrase", "alice-pass")
            // The "new" TLS setting names its protocols in hidden strings; "old" takes the platform's.
            .putString("prefs_select_tls_version", "old").commit()
        Robolectric.buildService(NorvivexService::class.java, Intent("tasstaclient.action.CONNECT")).create().startCommand(0, 1)
        idle()
        val a = started.container
        // bob: a second container of the app's services, started as the service starts one.
        val store = PreferenceStore(app)
        val b = ServiceContainer(app, store, PttAppConfig(app, store), FeatureRegistry())
        AppComponentHolder.instance = b
        try { StartupTask(app, false).call() } finally { AppComponentHolder.instance = a }

        val alice = login(a, (a.connectionManager.connection as ConnectionManagerImpl).config)
        val bob = login(b, ConnectionConfig("127.0.0.1", ptt.port(), "bob", "bob-pass", "", "", true))
        settle { a.seen().size == 2 }
        assertEquals(setOf("alice@0", "bob@0"), a.seen())
        assertEquals(setOf("alice@0", "bob@0"), b.seen())
        assertEquals("alice", a.userManager.getCurrentUser().name)
        assertEquals("bob", b.userManager.getCurrentUser().name)

        // Text: alice through the app's chat sender, bob through his connection manager; the chat
        // repository hears each message from both connections (the sender's copy and the other's).
        val chat = GlobalContext.get().get<RemoteMessageDataSource>()
        val heard = CopyOnWriteArrayList<Message2>()
        val subscription = chat.incomingMessages.subscribe { heard += it }
        chat.sendChannelMessage("hello bob", 0)
        b.connectionManager.send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder().setChannelId(0).setText("hello alice"))
        settle { heard.size == 4 }
        subscription.dispose()
        assertEquals(listOf("hello alice@2", "hello alice@2", "hello bob@1", "hello bob@1"), heard.map { "${it.text}@${it.senderId}" }.sorted())

        // Floor: alice presses PTT on the screen; bob's PTT manager and connection see her granted.
        a.pttManager.applyState(true, 0)
        settle { b.pttManager.grantedUser?.name == "alice" && a.pttManager.grantedUser?.name == "alice" }
        assertEquals("alice", b.pttManager.grantedUser?.name)
        assertEquals(alice.transport().session, bob.transport().grantedSession)
        assertEquals("alice", a.pttManager.grantedUser?.name)

        // Voice: an Opus voice packet of alice's session (header type 4) goes out through her
        // connection manager, tunnelled over TCP as the server's force_tcp asks; bob's connection
        // hands it to his audio output, which stops at the Opus decoder: its native library is
        // not on this host (a device part).
        val died = CopyOnWriteArrayList<Pair<String, Throwable>>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error -> died += thread.name to error }
        try {
            val packet = ByteArray(16)
            val writer = VarintBuffer(packet)
            writer.writeByte(0x90)
            writer.writeVarint(alice.transport().session.toLong())
            writer.writeVarint(1)
            writer.writeVarint(3)
            writer.writeBytes(byteArrayOf(1, 2, 3))
            a.connectionManager.writeBytes(packet, writer.position)
            settle { died.isNotEmpty() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        val (thread, error) = died.single()
        assertEquals("NORVIVEXConnection", thread)
        assertTrue(error is UnsatisfiedLinkError)
        val path = error.stackTrace.map { "${it.className.substringAfterLast('.')}.${it.methodName}" }
        assertTrue(path.toString(), path.containsAll(listOf("AudioFrameBuffer.<init>", "AudioOutput.addFrame", "NorvivexConnection.onUdpPacket")))
        assertTrue(bob.transport().synced)
    }

    @Test
    fun restSessionPostsAPositionThatComesBack() {
        // The app's gateway service on the stand-in gateway: its token manager gets the session
        // token (POST api/sessions), the map service posts and reads positions with it.
        val maps = rest.gateway().profileService
        val location = Location("gps").apply { latitude = 52.37; longitude = 9.73; accuracy = 4f; time = 1_700_000_000_000 }

        assertTrue(maps.postPosition(MaptoolPosition(location)).blockingFirst().success)
        val positions = maps.fetchPositions().blockingFirst().positions
        assertEquals(listOf(1), positions.map { it.userId })
        assertEquals(52.37, positions[0].lat, 1e-9)
    }
}
