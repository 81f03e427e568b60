package com.norvivex.flex.service

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.preference.PreferenceManager
import app.callbacks2.ConnectIntentBuilder
import app.connection3.ConnectionInfo
import app.menu.PhraseHasher
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.api.NorvivexApiReceiver
import host.StartedApp
import host.connectBehindSignatureGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Connect and log in to the server, provisioning through com.norvivex.api.configure, hardware preferences acted on by
 * the running service, Bluetooth SCO reconnect and the Wi-Fi lock that follows the Wi-Fi
 * state, through NorvivexService's own commands and receivers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [OwnThreadAudio::class])
class NorvivexServiceTest {
    @get:Rule val started = StartedApp()

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(started.app)

    private fun command(intent: Intent): NorvivexService {
        val service = Robolectric.buildService(NorvivexService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()
        return service
    }

    /** The app's threads may broadcast while the list is read; a read that meets one is read again. */
    private fun replies(action: String) =
        generateSequence { runCatching { shadowOf(started.app).broadcastIntents.filter { it.action == action } } }.first { it.isSuccess }.getOrThrow()

    @Test
    fun connectLogsInToTheServer() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        assertEquals("alice", started.container.userManager.getCurrentUser()?.name)
    }

    /** The system restarts the sticky service of a killed process with no intent; it connects again with the login's command. */
    @Test
    fun stickyRestartConnectsAgain() {
        started.loginSettings()
        val login = ConnectIntentBuilder.build("127.0.0.1", "alice", "alice", started.app.packageName)!!
        assertEquals(Service.START_STICKY, Robolectric.buildService(NorvivexService::class.java, login).create().get().onStartCommand(login, 0, 1))
        connectBehindSignatureGate(started.container)
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.awaitState(ConnectionInfo.ConnectionState.Synchronised))

        started.restart()
        started.loginSettings()
        assertEquals(Service.START_STICKY, Robolectric.buildService(NorvivexService::class.java).create().get().onStartCommand(null, 0, 2))
        connectBehindSignatureGate(started.container)
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.awaitState(ConnectionInfo.ConnectionState.Synchronised))
        assertEquals("alice", started.container.userManager.getCurrentUser()?.name)
    }

    @Test
    fun configureStoresTheAccountAndAnswersWithTheStoredValues() {
        command(Intent("com.norvivex.api.configure")
            .putExtra("server", "10.1.2.3").putExtra("port", 65010).putExtra("username", "carol")
            .putExtra(NorvivexService.EXTRA_PASSWORD, "carol-pass")
            .putExtra("savePassword", true).putExtra("autostart", true).putExtra("autologin", true))

        assertEquals("10.1.2.3", prefs.getString("server", null))
        assertEquals("65010", prefs.getString("port", null))
        assertEquals("carol", prefs.getString("username", null))
        assertEquals("carol-pass", prefs.getString("userphrase", null))
        assertEquals(PhraseHasher.hashPhrase("carol-pass"), prefs.getString("huserphrase", null))
        assertTrue(prefs.getBoolean("boot", false))
        val reply = replies("com.norvivex.api.configure.res").single()
        assertEquals("10.1.2.3", reply.getStringExtra("server"))
        assertEquals("65010", reply.getStringExtra("port"))
        assertEquals("carol", reply.getStringExtra("username"))
        assertTrue(reply.getBooleanExtra("autologin", false))
    }

    @Test
    fun configureKeepsAHashedPasswordAsHashOnlyAndIgnoresABlankServer() {
        prefs.edit().putString("server", "10.9.9.9").commit()
        val hash = PhraseHasher.hashPhrase("dave-pass")
        command(Intent("com.norvivex.api.configure").putExtra("server", " ").putExtra(NorvivexService.EXTRA_PASSWORD, hash))

        assertEquals("10.9.9.9", prefs.getString("server", null))
        assertEquals("", prefs.getString("userphrase", null))
        assertEquals(hash, prefs.getString("huserphrase", null))
    }

    @Test
    fun hardwareIntentPreferenceRegistersAndDropsTheKeyReceivers() {
        command(Intent("tasstaclient.action.show_nothing"))
        val registered = { shadowOf(started.app).registeredReceivers.any { it.broadcastReceiver is NorvivexApiReceiver } }
        assertTrue(NorvivexApiReceiver.initialized)
        assertTrue(registered())

        prefs.edit().putBoolean("use_hw_intents", false).commit()
        assertFalse(NorvivexApiReceiver.initialized)
        assertFalse(registered())

        prefs.edit().putBoolean("use_hw_intents", true).commit()
        assertTrue(registered())
    }

    @Test
    fun bluetoothReconnectCommandsTurnScoOn() {
        prefs.edit().putString("bt_device_uuid", "00:11:22:33:44:55").commit()
        // The notification's actions go to the running service (one onCreate, as on a device).
        val service = command(Intent("tasstaclient.action.show_nothing"))
        OwnThreadAudio.calls.clear()
        OwnThreadAudio.caller = Thread.currentThread()
        service.onStartCommand(Intent("tasstaclient.action.RECONNECT_BT_SCO"), 0, 2)
        assertEquals(listOf("sco=true"), OwnThreadAudio.calls.toList())

        OwnThreadAudio.calls.clear()
        service.onStartCommand(Intent("tasstaclient.action.RECONNECT_BT_COM"), 0, 3)
        assertEquals(listOf("mode=${AudioManager.MODE_IN_COMMUNICATION}", "sco=true"), OwnThreadAudio.calls.toList())
        OwnThreadAudio.caller = null
        service.onDestroy()
    }

    @Test
    fun wifiStateTakesAndDropsTheWifiLockWhileConnected() {
        prefs.edit().putString("server", "127.0.0.1").putString("port", "1").commit()
        val service = command(Intent("tasstaclient.action.CONNECT"))
        assertTrue(service.wakeLock!!.isHeld)

        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        started.app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.wifiLock!!.isHeld)

        val lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
        started.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(service.wifiLock!!.isHeld)
    }

    /** The end of a phone call (the system's PHONE_STATE broadcast, IDLE) brings the headset's audio back over SCO in communication mode 2 s later. */
    @Test
    fun theEndOfAPhoneCallReconnectsTheHeadsetInCommunication() {
        prefs.edit().putString("bt_device_uuid", "00:11:22:33:44:55").commit()
        val audio = started.app.getSystemService(AudioManager::class.java)!!
        // The service's start applies its first audio states (the mode included) on io threads: the
        // audio controller's first state and the connection's first (disconnected) state's clean-up.
        // Here the start's io work runs on one thread of the test's, and the test waits until it has
        // all been done, as a call ends long after the start on a device.
        val pending = java.util.concurrent.atomic.AtomicInteger()
        val thread = java.util.concurrent.Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler {
            io.reactivex.schedulers.Schedulers.from { task -> pending.incrementAndGet(); thread.execute { try { task.run() } finally { pending.decrementAndGet() } } }
        }
        val service = try { command(Intent("tasstaclient.action.show_nothing")) } finally { io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null) }
        started.idleUntil(10_000) { pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
        audio.mode = AudioManager.MODE_NORMAL // no call going on
        audio.isBluetoothScoOn = false
        // The host's audio mode and SCO flag are one for the process, and earlier tests' apps still
        // write them (their AudioController.updateAudioState, run on io threads, puts MODE_NORMAL back
        // whenever it runs, just after the reconnect too): the test reads the audio calls made on its
        // own (the main) thread, which runs the reconnect.
        OwnThreadAudio.calls.clear()
        OwnThreadAudio.caller = Thread.currentThread()
        started.app.sendBroadcast(Intent("android.intent.action.PHONE_STATE").putExtra("state", "IDLE"))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1900))
        assertEquals(emptyList<String>(), OwnThreadAudio.calls.toList())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        assertEquals(listOf("mode=${AudioManager.MODE_IN_COMMUNICATION}", "sco=true"), OwnThreadAudio.calls.toList())
        OwnThreadAudio.caller = null
        service.onDestroy()
    }

    /**
     * A connection that lost its server waits longer between attempts; a connectivity
     * change (the system's CONNECTIVITY_ACTION) makes it try again at once, and it logs in again
     * to the server that is back before the wait would have ended.
     */
    @Test
    fun aConnectivityChangeReconnectsBeforeTheWaitEnds() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = started.server!!.port()
        started.server!!.stop()
        val due = { started.container.connectionManager.status.reconnect?.time ?: 0L }
        // the sixth attempt waits 5 s
        repeat(8) { started.idleUntil { due() > System.currentTimeMillis() + 3_000 } }
        val wait = due()
        assertTrue(wait > System.currentTimeMillis() + 3_000)
        val back = stubs.PttServer(stubs.StandInData.load(java.nio.file.Path.of("stubs/data.json")), port, host.STANDIN_KEYSTORE).apply { start() }
        try {
            started.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            started.idleUntil { started.container.connectionManager.status.state == ConnectionInfo.ConnectionState.Synchronised }
            assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.container.connectionManager.status.state)
            assertTrue(System.currentTimeMillis() < wait)
        } finally {
            back.stop()
        }
    }

    /** On a device that ships the "gotakeymonitor" key monitor (a plain stand-in here), the service queries it as it starts and as it ends. */
    @Test
    fun keyMonitorIsQueriedWhileTheServiceRuns() {
        var queries = 0
        shadowOf(started.app).setSystemService("gotakeymonitor", object : monitor.KeyMonitorService {
            override fun query(): Int = 7.also { queries++ }
        })
        val service = command(Intent("tasstaclient.action.show_nothing"))
        assertEquals(7, app.ipc.ServiceProxy.state)
        service.onDestroy()
        assertEquals(2, queries)
        assertEquals(null, app.ipc.ServiceProxy.state)
    }
}

/**
 * The audio calls a command makes on the calling thread. The host's audio state (ShadowAudioManager's
 * static fields) is one for the process: the app's own audio routing (AudioController.updateAudioState,
 * run on an io thread as PTT goes idle) and that of earlier tests' apps write it at any time, so a
 * read of it after a command raced with them.
 */
@Implements(AudioManager::class)
class OwnThreadAudio : ShadowAudioManager() {
    @Implementation
    override fun setMode(mode: Int) {
        if (Thread.currentThread() == caller) calls += "mode=$mode"
        super.setMode(mode)
    }

    @Implementation
    override fun setBluetoothScoOn(on: Boolean) {
        if (Thread.currentThread() == caller) calls += "sco=$on"
        super.setBluetoothScoOn(on)
    }

    companion object {
        @Volatile var caller: Thread? = null
        val calls = CopyOnWriteArrayList<String>()
    }
}
