package app.connection3

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import host.connectLocalBehindSignatureGate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.DatagramSocket

/**
 * Job 54: with operation mode "local" the service starts on the Wi-Fi multicast connection instead of
 * the server's; its CONNECT stops at the signature gate (AppLog.debugEnabled, kept in force), so the
 * connect begins behind it and registers in the multicast group of the chosen group number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class LocalConnectionManagerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun localModeConnectsOverTheMulticastGroup() {
        // A group number (port) that no other run of this machine holds, with the one above it.
        val group = generateSequence { DatagramSocket(0).use { it.localPort } }.first { it in 1024..65000 && runCatching { DatagramSocket(it + 1).close() }.isSuccess }
        PreferenceManager.getDefaultSharedPreferences(started.app).edit()
            .putString("operation_mode", "local").putString("username", "alice").putString("group", group.toString()).commit()
        val connectivity = started.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val service = Robolectric.buildService(NorvivexService::class.java).create()
        assertTrue(started.container.connectionManager.connection is LocalConnectionManager)

        service.withIntent(Intent("tasstaclient.action.CONNECT")).startCommand(0, 1)
        connectLocalBehindSignatureGate(started.container, service.get())
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.awaitState(ConnectionInfo.ConnectionState.Synchronised))
        started.container.connectionManager.stop()
    }
}
