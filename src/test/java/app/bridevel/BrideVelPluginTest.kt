package app.bridevel

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import bridevel.BrideVel
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 31: an individual call from another user rings here; accepting it (API acceptcall) answers the caller through the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BrideVelPluginTest {
    @get:Rule val started = StartedApp()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun incomingCallRingsAndAcceptAnswersTheCaller() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            val users = started.container.userManager
            idleUntil { users.getUserById(2) != null }
            val plugin = started.container.featureManager.getFeature(BrideVelPlugin::class.java)
            val states = plugin.getCallState().test()

            bob.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setCalledSession(users.getCurrentUser().accountType).build())
            idleUntil { states.values().isNotEmpty() }
            assertEquals(listOf(BrideVel.CallState.REQUESTED), states.values())
            assertEquals("bob", plugin.callManager.getCallInfo()?.user?.name)

            started.app.sendBroadcast(Intent("com.norvivex.api.acceptcall"))
            shadowOf(Looper.getMainLooper()).idle()
            val answer = NorvivexProto.CallRes.parseFrom(bob.await(MessageType.CallRes) { true })
            assertEquals(NorvivexProto.CallRes.Result.accept, answer.result)
        }
    }
}
