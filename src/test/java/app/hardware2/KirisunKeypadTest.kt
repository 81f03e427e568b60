package app.hardware2

import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.NavigationDrawerFragment
import com.norvivex.flex.ptt100.R
import androidx.preference.PreferenceManager
import app.connect.MessageType
import com.norvivex.flex.NorvivexProto
import host.RealFilter
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import host.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * On a Kirisun M50 the keypad's direction key steps through the open drawer, and the
 * item stepped on is shown; in the user list, with the drawer closed, the direction key selects bob
 * and the call key (#) calls him (bob gets the call request). The app reads the model once, as KirisunHardwareReceiver's class loads
 * (a device's process at its start); other tests load it with the host's model, so this one runs in
 * a sandbox of its own (instrumentedPackages makes its key) where M50 is set before that first read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class], instrumentedPackages = ["app.hardware2"])
class KirisunKeypadTest {
    @get:Rule val started = StartedApp()

    /** A key press as the M50's keypad sends it (key code and scan code). */
    private fun MainDrawerActivity.press(code: Int, scan: Int) {
        val now = SystemClock.uptimeMillis()
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, 0, 0, scan))
        dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0, 0, 0, scan))
        settle()
    }

    @Test
    fun directionKeyStepsThroughTheDrawerAndCallKeyCallsTheSelectedUser() {
        ShadowBuild.setModel("M50")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val activity = started.mainScreen().get()
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.norvivex.flex.app.OPEN_MAIN_MENU"))
        activity.settle()
        val items = (activity.supportFragmentManager.fragments.first() as NavigationDrawerFragment).viewModel.selection
        val users = items.indexOfFirst { it.title == R.string.item_users }
        assertTrue(users >= 0)

        repeat(users + 1) { activity.press(KeyEvent.KEYCODE_DPAD_DOWN, 67) }
        assertEquals(users, items.selectedPosition)
        started.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.frmContent) is userlist2.UserListFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frmContent) is userlist2.UserListFragment)

        StandInPeer(PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt(), "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2)?.online == true }
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("com.norvivex.flex.app.CLOSE_MAIN_MENU"))
            activity.settle()
            activity.press(KeyEvent.KEYCODE_DPAD_DOWN, 67)
            activity.press(KeyEvent.KEYCODE_POUND, 0)
            val request = NorvivexProto.CallReq.parseFrom(bob.await(MessageType.CallReq) { true })
            assertEquals(started.container.userManager.getCurrentUser().accountType, request.callingSession)
        }
    }
}
