package telo

import android.content.Intent
import android.os.Looper
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.SplashActivity
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** Job 133: the Telo settings app's PTT-app setting sends START_PTT; on a TE300K the app starts from its launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TeloSettingsAppReceiverTest {
    @get:Rule val started = StartedApp()

    @Test
    fun startPttFromTheSettingsAppStartsTheApp() {
        ShadowBuild.setModel("TELO_TE300K")
        // as the settings app sends it: an implicit broadcast to the app chosen as PTT app
        started.app.sendBroadcast(Intent("com.android.action.START_PTT").setPackage(started.app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(started.app).nextStartedActivity!!
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
    }
}
