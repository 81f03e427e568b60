package app.phone

import android.content.Intent
import android.os.Looper
import app.controller.PlaybackController
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A GSM call (ringing or off-hook) blocks PTT; back to idle, it is released. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PhoneStateMonitorTest {
    @get:Rule val started = StartedApp()

    @Test
    fun gsmCallBlocksPttUntilThePhoneIsIdle() {
        shadowOf(started.app).grantPermissions("android.permission.READ_PHONE_STATE")
        Robolectric.buildService(NorvivexService::class.java).create()
        val playback = started.container.getComponent(PlaybackController::class.java)

        phoneState("RINGING")
        assertTrue(playback.state.blocked)
        phoneState("IDLE")
        assertFalse(playback.state.blocked)
        phoneState("OFFHOOK")
        assertTrue(playback.state.blocked)
    }

    private fun phoneState(state: String) {
        started.app.sendBroadcast(Intent("android.intent.action.PHONE_STATE").putExtra("state", state))
        shadowOf(Looper.getMainLooper()).idle()
    }
}
