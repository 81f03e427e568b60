package app.crash2

import android.content.Intent
import app.connection3.ConnectionInfo
import app.device.receiver.ElmeVia
import com.norvivex.flex.app.main.FlexApplication
import csm.CsmServiceClient
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * On a Sonim device the service starts the channel knob on the CSM service. Here the CSM
 * library is a stand-in with no CSM service (stubs/lib/csm*), so the knob listens and no knob event
 * ever arrives; Sonim's own PTT key works the floor through the same receiver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class SonimKeyReceiverTest {
    @get:Rule val started = StartedApp()

    @Test
    fun knobStartsOnTheCsmStandInAndThePttKeyTakesTheFloor() {
        CsmServiceClient.instance = null // a new process has no CSM client yet
        ShadowBuild.setManufacturer("Sonimtech")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val sonim = shadowOf(started.app).registeredReceivers.map { it.broadcastReceiver }
            .filterIsInstance<ElmeVia>().map { it.actionSource }.filterIsInstance<SonimKeyReceiver>().single()
        assertTrue(sonim.knobListening)
        assertSame(CsmServiceClient.instance, sonim.knobController)
        assertNull(sonim.knobController!!.csmService) // the stand-in: no CSM service to hand knob events

        val ptt = started.container.pttManager
        started.app.sendBroadcast(Intent("com.sonim.intent.action.PTT_KEY_DOWN"))
        started.idleUntil { ptt.getState().grantedUser != null }
        assertEquals("alice", ptt.getState().grantedUser?.name)
    }
}
