package app.bridevel

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import bridevel.BrideVel
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import android.view.View
import android.widget.TextView
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.chooseFirstUsersAction
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import org.robolectric.Robolectric
import host.StartedApp
import host.received
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 31, 32, 52, 122, 123: an individual call from another user opens the answer dialog, whose
 * accept answers the caller through the server; a caller who hangs up first ends the ringing call
 * (partner apps hear call=false); API call.user rings a user and API clearcall ends the call there. The user context offers the (direct)
 * individual call by the users' rights, and choosing it places the call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BrideVelPluginTest {
    @get:Rule val started = StartedApp()

    private fun peer() = StandInPeer(PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt(), "bob", "bob-pass")

    /** Whether the dialog stack (shown by FlexDialogActivity) holds the incoming call dialog. */
    private fun ringing() = started.container.dialogManager.host.containsDialog(BrideVelDialogIn::class.java, BrideVelDialogIn::class.java.simpleName)

    @Test
    fun incomingCallOpensTheAnswerDialogWhoseAcceptAnswersTheCaller() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java).setup()
        peer().use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }

            bob.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setCalledSession(users.getCurrentUser().accountType).build())
            started.idleUntil { ringing() }
            // the main screen goes on through a pause and resume while it rings
            screen.pause().resume()
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = dialogs.supportFragmentManager.findFragmentByTag(BrideVelDialogIn::class.java.simpleName)!!
            assertEquals(started.app.getString(R.string.individual_call_incoming_userprefix) + " bob",
                dialog.requireView().findViewById<TextView>(R.id.tvUser)!!.text.toString())

            dialog.requireView().findViewById<View>(R.id.btnAccept)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val answer = NorvivexProto.CallRes.parseFrom(bob.await(MessageType.CallRes) { true })
            assertEquals(NorvivexProto.CallRes.Result.accept, answer.result)

            // API clearcall ends the call: the caller gets the call end
            started.app.sendBroadcast(Intent("com.norvivex.api.clearcall"))
            shadowOf(Looper.getMainLooper()).idle()
            bob.await(MessageType.CallEnd) { true }
        }
    }

    @Test
    fun callerHangingUpBeforeTheAnswerEndsTheRingingCall() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        peer().use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            bob.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setCalledSession(users.getCurrentUser().accountType).build())
            started.idleUntil { ringing() }
            assertTrue(ringing())

            bob.send(MessageType.CallEnd, NorvivexProto.CallEnd.getDefaultInstance())
            started.idleUntil { !ringing() }
            assertFalse(ringing())
            assertTrue(started.container.sessionService.isFinished())
            // partner apps hear that the call is over
            started.idleUntil { runCatching { shadowOf(started.app).broadcastIntents.count { it.action == "com.norvivex.api.call" } >= 2 }.getOrDefault(false) }
            val calls = generateSequence { runCatching { shadowOf(started.app).broadcastIntents.filter { it.action == "com.norvivex.api.call" } } }.first { it.isSuccess }.getOrThrow()
            assertEquals(listOf(true, false), calls.map { it.getBooleanExtra("call", true) })
        }
    }

    @Test
    fun apiCallUserRingsThatUserAndClearCallEndsIt() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        peer().use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }

            started.app.sendBroadcast(Intent("com.norvivex.api.call.user").putExtra("name", "bob"))
            val request = NorvivexProto.CallReq.parseFrom(bob.await(MessageType.CallReq) { true })
            assertEquals(users.getCurrentUser().accountType, request.callingSession)

            started.app.sendBroadcast(Intent("com.norvivex.api.clearcall"))
            bob.await(MessageType.CallEnd) { true }
        }
    }

    private fun config(key: String, value: String) = NorvivexProto.KeyValue.newBuilder().setKey(key).setValue(value).build()

    @Test
    fun callItemsFollowTheRightsAndTheDirectCallIsPlaced() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use {
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            val bob = users.getUserById(2)!!
            val plugin = started.container.featureManager.getFeature(BrideVelPlugin::class.java)
            fun titles() = plugin.getItemsFor(bob).map { started.app.getString(it.title) }
            fun rights(user: app.config.UserProfile2, vararg keys: Pair<String, String>) = started.container.received(MessageType.UserState,
                NorvivexProto.UserState.newBuilder().setSession(user.accountType).setUserId(user.userId).addAllConfig(keys.map { config(it.first, it.second) }).build())

            // bob's rights as the server sends them: he may take individual calls
            assertEquals(listOf("Call"), titles())
            rights(bob, "allow_individual_call" to "0")
            assertEquals(emptyList<String>(), titles())
            rights(bob, "allow_individual_call" to "1")
            // direct calls need both users primary (adic)
            rights(bob, "adic" to "1")
            rights(users.getCurrentUser(), "adic" to "1")
            assertEquals(listOf("Call", "Direct call"), titles())

            // chosen in the user list (drawer "Users") among bob's actions
            started.chooseFirstUsersAction(R.string.action_user_direct_individual_call_title)
            started.idleUntil { plugin.callManager.getCallInfo() != null }
            val call = plugin.callManager.getCallInfo()!!
            assertEquals(1, call.direction)
            assertEquals("bob", call.user?.name)
            assertEquals(BrideVel.CallState.REQUESTED, call.state)
        }
    }
}
