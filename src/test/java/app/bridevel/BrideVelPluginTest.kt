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
import host.received
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 31, 32: an individual call from another user rings here; API acceptcall answers the caller
 * through the server and API clearcall ends the call there. The user context offers the (direct)
 * individual call by the users' rights, and choosing it places the call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class BrideVelPluginTest {
    @get:Rule val started = StartedApp()

    @Test
    fun incomingCallRingsAndTheApiAnswersAndEndsIt() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            val plugin = started.container.featureManager.getFeature(BrideVelPlugin::class.java)
            val states = plugin.getCallState().test()

            bob.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setCalledSession(users.getCurrentUser().accountType).build())
            started.idleUntil { states.values().isNotEmpty() }
            assertEquals(listOf(BrideVel.CallState.REQUESTED), states.values())
            assertEquals("bob", plugin.callManager.getCallInfo()?.user?.name)

            started.app.sendBroadcast(Intent("com.norvivex.api.acceptcall"))
            shadowOf(Looper.getMainLooper()).idle()
            val answer = NorvivexProto.CallRes.parseFrom(bob.await(MessageType.CallRes) { true })
            assertEquals(NorvivexProto.CallRes.Result.accept, answer.result)

            // API clearcall ends the call: the caller gets the call end
            started.app.sendBroadcast(Intent("com.norvivex.api.clearcall"))
            shadowOf(Looper.getMainLooper()).idle()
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

            // as the server tells: bob may take individual calls; direct calls need both users primary (adic)
            assertEquals(emptyList<String>(), titles())
            rights(bob, "allow_individual_call" to "1")
            assertEquals(listOf("User individual call"), titles())
            rights(bob, "adic" to "1")
            rights(users.getCurrentUser(), "adic" to "1")
            assertEquals(listOf("User individual call", "User direct individual call"), titles())

            plugin.getItemsFor(bob)[1].performAction(started.app)
            started.idleUntil { plugin.callManager.getCallInfo() != null }
            val call = plugin.callManager.getCallInfo()!!
            assertEquals(1, call.direction)
            assertEquals("bob", call.user?.name)
            assertEquals(BrideVel.CallState.REQUESTED, call.state)
        }
    }
}
