package app.keys

import android.content.Intent
import android.os.Looper
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** On a Hytera model the device's key intents (keyCode 1001 = PTT, operator 0 down / 1 up) work the floor. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class HyteraManagerTest {
    @get:Rule val started = StartedApp()

    private fun key(code: Int, operator: Int) =
        started.app.sendBroadcast(Intent("com.dream.api.keyEvent").putExtra("keyCode", code).putExtra("operator", operator))

    @Test
    fun pttKeyIntentsTakeAndReleaseTheFloor() {
        ShadowBuild.setModel("PDC680")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val ptt = started.container.pttManager

        key(1001, 0)
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)

        key(1001, 1)
        started.idleUntil { ptt.getState().grantedUser == null }
        assertNull(ptt.getState().grantedUser)
    }
}
