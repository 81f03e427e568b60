package app.controller

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import org.robolectric.Robolectric
import ptt.TalkingFragment
import androidx.preference.PreferenceManager
import app.connect.AppComponentHolder
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Group PTT on the current channel: the main screen's PTT button requests the floor and the server grants it; talk state of another talker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class PttManagerTest {
    @get:Rule val started = StartedApp()

    private fun logIn(): PlaybackController {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        return AppComponentHolder.getComponent(PlaybackController::class.java)!!
    }

    private fun touch(view: View, action: Int) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pressGetsTheFloorFromTheServerAndReleaseGivesItBack() {
        val ptt = logIn()
        // the main screen with the channel list home (repptt 3) shows the PTT area
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val area = screen.supportFragmentManager.findFragmentById(R.id.frmPttFragment)
        assertTrue(area is TalkingFragment)
        val button = area!!.requireView().findViewById<View>(R.id.image_btn_ptt)!!

        touch(button, MotionEvent.ACTION_DOWN)
        started.idleUntil { ptt.getState().granted != 0 }
        assertTrue(ptt.isActive())
        assertEquals(1, ptt.getState().granted)
        assertEquals("alice", ptt.getState().grantedUser?.name)

        touch(button, MotionEvent.ACTION_UP)
        started.idleUntil { ptt.getState().granted == 0 }
        assertFalse(ptt.isActive())
        assertEquals(0, ptt.getState().granted)
        assertNull(ptt.getState().grantedUser)
    }

    @Test
    fun anotherTalkerKeepsTheFloorAgainstAPressUntilHeReleases() {
        val ptt = logIn()
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            bob.send(MessageType.PttRequest, NorvivexProto.PttRequest.newBuilder().setStart(true).build())
            started.idleUntil { ptt.getState().granted != 0 }
            assertEquals(2, ptt.getState().granted)
            assertEquals("bob", ptt.getState().userTalking?.name)

            // the server answers the press with the floor's holder
            val unanswered = (ptt as PttManager).sentWithoutResponse
            ptt.applyState(true, 0)
            assertEquals(unanswered + 1, ptt.sentWithoutResponse)
            started.idleUntil { ptt.sentWithoutResponse == unanswered }
            assertEquals(unanswered, ptt.sentWithoutResponse)
            assertTrue(ptt.getState().requested)
            assertEquals(2, ptt.getState().granted)
            assertEquals("bob", ptt.getState().grantedUser?.name)

            bob.send(MessageType.PttRequest, NorvivexProto.PttRequest.newBuilder().setStart(false).build())
            started.idleUntil { ptt.getState().granted == 0 }
            assertEquals(0, ptt.getState().granted)
            assertNull(ptt.getState().grantedUser)
        }
    }
}
