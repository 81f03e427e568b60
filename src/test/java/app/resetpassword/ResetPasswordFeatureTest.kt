package app.resetpassword

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.reset_password.ResetPasswordActivity
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * alice opens "Reset password" in the drawer and changes her password; the PTT server
 * answers the change (a notification of its type with result_id), the screen shows the result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ResetPasswordFeatureTest {
    @get:Rule val started = StartedApp()

    /** The drawer's change-password screen as alice reaches it once logged in. */
    private fun changeScreen(): ResetPasswordActivity = changeScreenController().get()

    /** The same screen with its lifecycle in the test's hand. */
    private fun changeScreenController(): ActivityController<ResetPasswordActivity> {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        started.mainScreen().get().tapDrawerItem(R.string.reset_password)
        val intent = generateSequence { shadowOf(started.app).nextStartedActivity }.first { it.component?.className == ResetPasswordActivity::class.java.name }
        return Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup()
    }

    /** Types the passwords, taps the button and gives the result text once the screen shows one. */
    private fun ResetPasswordActivity.change(current: String, new: String): String {
        requireViewById<EditText>(R.id.etCurP).setText(current)
        requireViewById<EditText>(R.id.etP1).setText(new)
        requireViewById<EditText>(R.id.etP2).setText(new)
        requireViewById<TextView>(R.id.btnReset).performClick()
        val result = requireViewById<TextView>(R.id.rpa_result)
        started.idleUntil(10_000) { result.isShown }
        return result.text.toString()
    }

    @Test
    fun theChangedPasswordIsTheNextLoginsPassword() {
        assertEquals("OK", changeScreen().change("alice-pass", "Newpass1!"))
        // a fresh login (alice's own session ended) takes the new password
        started.server!!.kick("alice", "relogin", false)
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "alice", "Newpass1!").close()
    }

    @Test
    fun aWrongCurrentPasswordIsShown() {
        assertEquals("The current password is wrong", changeScreen().change("wrong-pass", "Newpass1!"))
    }

    @Test
    fun aResultThatArrivesWhileTheScreenIsPausedIsShownOnResume() {
        val controller = changeScreenController()
        val screen = controller.get()
        screen.requireViewById<EditText>(R.id.etCurP).setText("alice-pass")
        screen.requireViewById<EditText>(R.id.etP1).setText("Newpass1!")
        screen.requireViewById<EditText>(R.id.etP2).setText("Newpass1!")
        screen.requireViewById<TextView>(R.id.btnReset).performClick()
        // alice leaves the screen before the server answers; the answer comes in meanwhile
        controller.pause()
        val result = screen.requireViewById<TextView>(R.id.rpa_result)
        started.idleUntil(10_000) { result.visibility == View.VISIBLE }
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.rpa_progress).visibility)
        assertTrue(result.isShown)
        assertEquals("OK", result.text.toString())
        assertTrue(screen.requireViewById<TextView>(R.id.btnReset).isEnabled)
    }
}
