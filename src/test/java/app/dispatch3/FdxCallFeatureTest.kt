package app.dispatch3

import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.SplashActivity
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A full-duplex call from another user rings: the caller hears that it rings and the incoming call dialog names him; alice's Accept tells him (CALL_START), and once his app's call channel holds both, alice's call starts: it pings him, the incoming dialog goes and the app's launcher screen is brought forward (the non-Telo call screen of CallPresenter.openCallScreen). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class FdxCallFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun incomingFullDuplexCallRingsAndStartsOnceAccepted() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        // an operator allows alice full-duplex calls while she is logged in
        started.server!!.setUserConfig("alice", "ufdx", "1")
        val features = started.container.featureManager
        started.idleUntil { runCatching { features.getFeature(FdxCallFeature::class.java).interactor }.isSuccess }
        Robolectric.buildActivity(MainDrawerActivity::class.java).setup()
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("FDX_NORVIVEX_INCOMING_CALL").addUserId(1).build())
            val ringing = NorvivexProto.Notification.parseFrom(bob.await(MessageType.Notification) {
                NorvivexProto.Notification.parseFrom(it).type == "FDX_NORVIVEX_OUTGOING_RINGING"
            })
            assertEquals(1, ringing.actor)
            // the dialog stack (shown by FlexDialogActivity) holds the incoming call dialog, naming bob
            // (the dialog class is internal to the app)
            @Suppress("UNCHECKED_CAST")
            val dialogIn = Class.forName("com.norvivex.flex.features.fdx_call.presentation.view.FdxCallDialogIn") as Class<out ptt3.MediaKeyFragment>
            started.idleUntil { started.container.dialogManager.host.containsDialog(dialogIn, dialogIn.simpleName) }
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = dialogs.supportFragmentManager.findFragmentByTag(dialogIn.simpleName)!!
            assertEquals(started.app.getString(R.string.individual_call_incoming_userprefix) + " bob",
                dialog.requireView().findViewById<TextView>(R.id.tvUser)!!.text.toString())
            // alice accepts; bob's app, pinging her meanwhile, opens the call's channel and moves both in: alice's call starts
            bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("FDX_NORVIVEX_CALL_PING").addUserId(1).build())
            com.norvivex.flex.legacy.databinding.FragmentBrideVelInBinding.bind(dialog.requireView()).acceptButton.performClick()
            bob.await(MessageType.Notification) { NorvivexProto.Notification.parseFrom(it).type == "FDX_NORVIVEX_CALL_START" }
            val name = "fdx call #" + System.currentTimeMillis()
            bob.opensCallChannel(name, com.norvivex.flex.service.model.DynamicCall(listOf(2, 1), name.substring(10), name, 0, 0, 2, 0), started.container.userManager.getCurrentUser().accountType)
            bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("FDX_NORVIVEX_CALL_PING").addUserId(1).build())
            val calls = started.container.getComponent(app.session.SessionController::class.java)
            started.idleUntil { calls.state.javaClass.simpleName == "SessionStarted" }
            assertEquals("SessionStarted", calls.state.javaClass.simpleName)
            // the started call pings bob, the incoming dialog goes and the app's own screen is brought forward
            val ping = NorvivexProto.Notification.parseFrom(bob.await(MessageType.Notification) {
                NorvivexProto.Notification.parseFrom(it).type == "FDX_NORVIVEX_CALL_PING"
            })
            assertEquals(1, ping.actor)
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(started.container.dialogManager.host.containsDialog(dialogIn, dialogIn.simpleName))
            val opened = generateSequence { shadowOf(started.app).nextStartedActivity }.map { it.component?.className }.toList()
            assertTrue(opened.toString(), SplashActivity::class.java.name in opened)
        }
    }
}
