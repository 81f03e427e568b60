package telo

import android.content.Intent
import android.os.Looper
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.SplashActivity
import com.norvivex.flex.service.hardware.telo.telo300.ui.Telo300KMainActivity
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * The Telo settings app's PTT-app setting sends START_PTT; on a TE300K the app starts from
 * its launcher, and while the device's PTT key holds the floor its main screen comes forward.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TeloSettingsAppReceiverTest {
    @get:Rule val started = StartedApp()

    @Test
    fun startPttFromTheSettingsAppStartsTheAppOrShowsTheMainScreenWhilePttIsHeld() {
        ShadowBuild.setModel("TELO_TE300K")
        // as the settings app sends it: an implicit broadcast to the app chosen as PTT app
        val startPtt = Intent("com.android.action.START_PTT").setPackage(started.app.packageName)
        started.app.sendBroadcast(startPtt)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(started.app).nextStartedActivity!!
        assertEquals(SplashActivity::class.java.name, next.component!!.className)

        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val ptt = started.container.pttManager
        started.app.sendBroadcast(Intent("android.intent.action.PTT.down"))
        started.idleUntil { ptt.getState().grantedUser != null }
        while (shadowOf(started.app).nextStartedActivity != null) Unit
        started.app.sendBroadcast(startPtt)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Telo300KMainActivity::class.java.name, shadowOf(started.app).nextStartedActivity?.component?.className)
        assertEquals("alice", ptt.getState().grantedUser?.name)
    }
}
