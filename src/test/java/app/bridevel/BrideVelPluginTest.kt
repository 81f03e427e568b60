package app.bridevel

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import bridevel.BrideVel
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.features.individual_call.view.BrideVelActivity
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.features.individual_call.view.BrideVelDialogOut
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.chooseFirstUsersAction
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import org.robolectric.Robolectric
import host.StartedApp
import host.seesTheFloorOf
import host.received
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * An individual call from another user opens the answer dialog, whose
 * accept answers the caller through the server and opens the call screen, and whose reject
 * declines; a caller who hangs up first ends the ringing call (partner apps hear call=false); a
 * call placed from the user list rings the user, its cancel ends it there, and the user's accept
 * opens the call screen, where PTT reaches him and hang-up ends the call; his decline, his busy
 * answer (with its message) or his being offline closes the calling dialog and leaves the caller
 * free for the next call; API call.user rings a
 * user and API clearcall ends the call there. The user context offers the (direct) individual
 * call by the users' rights, and choosing it places the call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BrideVelPluginTest {
    @get:Rule val started = StartedApp()

    private fun peer() = StandInPeer(PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt(), "bob", "bob-pass")

    /** Whether the dialog stack (shown by FlexDialogActivity) holds the incoming call dialog. */
    private fun ringing() = started.container.dialogManager.host.containsDialog(BrideVelDialogIn::class.java, BrideVelDialogIn::class.java.simpleName)

    /** Whether the dialog stack holds the outgoing call dialog ("Calling ..."). */
    private fun calling() = started.container.dialogManager.host.containsDialog(BrideVelDialogOut::class.java, BrideVelDialogOut::class.java.simpleName)

    /** The call screen the app starts once the call is active, built as Android would start it. */
    private fun callScreen(): BrideVelActivity {
        var intent: Intent? = null
        started.idleUntil(10_000) { shadowOf(started.app).nextStartedActivity?.takeIf { it.component?.className == BrideVelActivity::class.java.name }?.also { intent = it } != null }
        return Robolectric.buildActivity(BrideVelActivity::class.java, intent!!).setup().get()
    }

    private fun answer(result: NorvivexProto.CallRes.Result) = NorvivexProto.CallRes.newBuilder().setResult(result).build()

    /** alice logs in and bob, online, calls her; the test gets bob and her session once her answer dialog is registered. */
    private fun withBobRinging(test: (bob: StandInPeer, alice: Int) -> Unit) {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        peer().use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            val alice = users.getCurrentUser().accountType
            bob.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setCalledSession(alice).build())
            started.idleUntil { ringing() }
            test(bob, alice)
        }
    }

    /** Her answer dialog, on the dialog screen as the app starts it. */
    private fun answerDialog(): BrideVelDialogIn {
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return dialogs.supportFragmentManager.findFragmentByTag(BrideVelDialogIn::class.java.simpleName) as BrideVelDialogIn
    }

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
            val dialog = answerDialog()
            assertEquals(started.app.getString(R.string.individual_call_incoming_userprefix) + " bob",
                dialog.requireView().findViewById<TextView>(R.id.tvUser)!!.text.toString())

            dialog.requireView().findViewById<View>(R.id.btnAccept)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val answer = NorvivexProto.CallRes.parseFrom(bob.await(MessageType.CallRes) { true })
            assertEquals(NorvivexProto.CallRes.Result.accept, answer.result)
            // the call is active on the call screen, the dialog gone
            assertEquals("bob", callScreen().binding.userText.text.toString())
            assertEquals(BrideVel.CallState.ACTIVE, started.container.featureManager.getFeature(BrideVelPlugin::class.java).callManager.getCallInfo()?.state)
            assertFalse(ringing())

            // API clearcall ends the call: the caller gets the call end
            started.app.sendBroadcast(Intent("com.norvivex.api.clearcall"))
            shadowOf(Looper.getMainLooper()).idle()
            bob.await(MessageType.CallEnd) { true }
            started.idleUntil { started.container.sessionService.isFinished() }
            assertTrue(started.container.sessionService.isFinished())
        }
    }

    /** The PTT key (280, app.keyinput.KeyHandler's on the main screen) on the ringing answer dialog talks to bob, and its release ends it. */
    @Test
    fun pttKeyOnTheAnswerDialogGivesTheCallerTheFloor() {
        withBobRinging { bob, alice -> bob.seesTheFloorOf(alice, answerDialog().requireDialog(), 280) }
    }

    @Test
    fun callerHangingUpBeforeTheAnswerEndsTheRingingCall() {
        withBobRinging { bob, _ ->
            assertTrue(ringing())

            bob.send(MessageType.CallEnd, NorvivexProto.CallEnd.getDefaultInstance())
            // The dialog goes on the main thread; the session may finish a moment later.
            started.idleUntil { !ringing() && started.container.sessionService.isFinished() }
            assertFalse(ringing())
            assertTrue(started.container.sessionService.isFinished())
            // partner apps hear that the call is over
            started.idleUntil { runCatching { shadowOf(started.app).broadcastIntents.count { it.action == "com.norvivex.api.call" } >= 2 }.getOrDefault(false) }
            val calls = generateSequence { runCatching { shadowOf(started.app).broadcastIntents.filter { it.action == "com.norvivex.api.call" } } }.first { it.isSuccess }.getOrThrow()
            assertEquals(listOf(true, false), calls.map { it.getBooleanExtra("call", true) })
        }
    }

    /** The connection lost while bob's call rings ends it, as his call end does. */
    @Test
    fun lostConnectionEndsTheRingingCall() {
        withBobRinging { _, _ ->
            val lost = object : ConnectionInfo {
                override fun getState() = ConnectionInfo.ConnectionState.ConnectionLost
                override fun getReason() = ConnectionInfo.ConnectionReason.ConnectionLost
                override fun getReconnect(): java.util.Date? = null
                override fun getHost() = ""
                override fun getPort() = 0
            }
            app.call.flow.ConnectionStateListener(started.container.featureManager.getFeature(BrideVelPlugin::class.java).viewModel, 0).onConnectionChanged(lost)
            started.idleUntil { !ringing() && started.container.sessionService.isFinished() }
            assertFalse(ringing())
            assertTrue(started.container.sessionService.isFinished())
        }
    }

    @Test
    fun rejectOnTheAnswerDialogDeclinesTheCall() {
        withBobRinging { bob, _ ->
            answerDialog().requireView().findViewById<View>(R.id.btnReject)!!.performClick()
            val answer = NorvivexProto.CallRes.parseFrom(bob.await(MessageType.CallRes) { true })
            assertEquals(NorvivexProto.CallRes.Result.decline, answer.result)
            started.idleUntil { started.container.sessionService.isFinished() }
            assertTrue(started.container.sessionService.isFinished())
            assertFalse(ringing())
        }
    }

    @Test
    fun callFromTheUserListIsCancelledOrAcceptedAndHungUp() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        peer().use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            val alice = users.getCurrentUser().accountType

            // "Calling bob", and its cancel: bob gets the call end and alice is free again
            started.chooseFirstUsersAction(R.string.action_user_individual_call_title)
            bob.await(MessageType.CallReq) { true }
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            started.idleUntil { dialogs.supportFragmentManager.findFragmentByTag(BrideVelDialogOut::class.java.simpleName)?.view != null }
            dialogs.supportFragmentManager.findFragmentByTag(BrideVelDialogOut::class.java.simpleName)!!.requireView().findViewById<View>(R.id.btnRejectOut)!!.performClick()
            bob.await(MessageType.CallEnd) { true }
            started.idleUntil { started.container.sessionService.isFinished() }

            // called again, bob accepts: the call screen opens, its PTT reaches bob, hang-up ends the call
            started.chooseFirstUsersAction(R.string.action_user_individual_call_title)
            bob.await(MessageType.CallReq) { true }
            bob.send(MessageType.CallRes, answer(NorvivexProto.CallRes.Result.accept))
            val screen = callScreen()
            assertEquals("bob", screen.binding.userText.text.toString())
            screen.binding.pttButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            bob.await(MessageType.PttUpdate) { NorvivexProto.PttUpdate.parseFrom(it).grantedSession == alice }
            screen.binding.pttButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))

            screen.binding.cancelButton.performClick()
            bob.await(MessageType.CallEnd) { true }
            started.idleUntil { started.container.sessionService.isFinished() && screen.isFinishing }
            assertTrue(started.container.sessionService.isFinished())
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun declinedCallAndCallToAnOfflineUserCloseTheCallingDialog() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val users = started.container.userManager
        peer().use { bob ->
            started.idleUntil { users.getUserById(2) != null }
            // "Calling bob", and bob declines: the dialog closes and alice is free
            started.chooseFirstUsersAction(R.string.action_user_individual_call_title)
            bob.await(MessageType.CallReq) { true }
            started.idleUntil { calling() }
            bob.send(MessageType.CallRes, answer(NorvivexProto.CallRes.Result.decline))
            started.idleUntil { !calling() && started.container.sessionService.isFinished() }
            assertFalse(calling())
            assertTrue(started.container.sessionService.isFinished())
        }
        // bob is offline: the server answers alice's call with a call end, and the dialog closes
        started.idleUntil { users.getUserById(2)?.online == false }
        started.chooseFirstUsersAction(R.string.action_user_individual_call_title)
        started.idleUntil { calling() }
        started.idleUntil { !calling() && started.container.sessionService.isFinished() }
        assertFalse(calling())
        assertTrue(started.container.sessionService.isFinished())
    }

    @Test
    fun busyAnswerShowsTheMessageAndTheNextCallRings() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        peer().use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            started.chooseFirstUsersAction(R.string.action_user_individual_call_title)
            bob.await(MessageType.CallReq) { true }
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            started.idleUntil { dialogs.supportFragmentManager.findFragmentByTag(BrideVelDialogOut::class.java.simpleName)?.view != null }

            bob.send(MessageType.CallRes, answer(NorvivexProto.CallRes.Result.busy))
            bob.await(MessageType.CallEnd) { true }
            started.idleUntil { !calling() && started.container.sessionService.isFinished() }
            assertEquals(started.app.getString(R.string.individual_call_target_busy), ShadowToast.getTextOfLatestToast())
            assertTrue(started.container.sessionService.isFinished())

            // the next call goes out and rings bob
            started.chooseFirstUsersAction(R.string.action_user_individual_call_title)
            bob.await(MessageType.CallReq) { true }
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

            // the next call: API select.user, then call.user rings bob again
            started.app.sendBroadcast(Intent("com.norvivex.api.select.user").putExtra("name", "bob"))
            started.app.sendBroadcast(Intent("com.norvivex.api.call.user"))
            bob.await(MessageType.CallReq) { true }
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
            val request = NorvivexProto.CallReq.parseFrom(it.await(MessageType.CallReq) { true })
            assertTrue(request.directThrough)

            // bob's accept opens the call screen
            it.send(MessageType.CallRes, answer(NorvivexProto.CallRes.Result.accept))
            assertEquals("bob", callScreen().binding.userText.text.toString())
            assertEquals(BrideVel.CallState.ACTIVE, call.state)
        }
    }
}
