package app.connection3

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * With operation mode "local" the service starts on the Wi-Fi multicast connection instead of
 * the server's. Connecting stays off here: the local connection starts only in builds whose signature
 * turns AppLog.debugEnabled on (FlexApplication), a distribution gate kept in force.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class LocalConnectionManagerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun localModeRunsOnTheMulticastConnection() {
        PreferenceManager.getDefaultSharedPreferences(started.app).edit()
            .putString("operation_mode", "local").putString("username", "alice").putString("group", "4446").commit()
        val connectivity = started.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val service = Robolectric.buildService(NorvivexService::class.java).create()
        assertTrue(started.container.connectionManager.connection is LocalConnectionManager)

        service.withIntent(Intent("tasstaclient.action.CONNECT")).startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConnectionInfo.ConnectionState.Dissconnected, started.container.connectionManager.status.state)
    }
}
