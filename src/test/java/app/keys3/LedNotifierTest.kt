package app.keys3

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * LedModels.MODELS names no model, so NorvivexService starts no LED display; the status
 * LED the code drives is the PTT controller's (StartupTask): on a listed model (CONQUEST S21) the
 * floor taken by its PTT key lights the service notification's LED green.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class LedNotifierTest {
    @get:Rule val started = StartedApp()

    @Test
    fun floorTakenLightsTheLedGreen() {
        ShadowBuild.setModel("CONQUEST S21")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val notifications = started.app.getSystemService(NotificationManager::class.java)!!
        fun led() = notifications.activeNotifications.firstOrNull { it.id == 5 }?.notification?.ledARGB

        assertNotEquals(Color.GREEN, led())

        started.app.sendBroadcast(Intent(KeyReceiver.ACTION_MEDIA_PTT_DOWN))
        started.idleUntil { led() == Color.GREEN }
        assertEquals(Color.GREEN, led())
    }
}
