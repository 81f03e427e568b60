package app.dispatch3

import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 33: a full-duplex call from another user rings: the caller hears that it rings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class FdxCallFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun incomingFullDuplexCallRingsBackToTheCaller() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        // an operator allows alice full-duplex calls while she is logged in
        started.server!!.setUserConfig("alice", "ufdx", "1")
        val features = started.container.featureManager
        started.idleUntil { runCatching { features.getFeature(FdxCallFeature::class.java).interactor }.isSuccess }
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setType("FDX_NORVIVEX_INCOMING_CALL").addUserId(1).build())
            val ringing = NorvivexProto.Notification.parseFrom(bob.await(MessageType.Notification) {
                NorvivexProto.Notification.parseFrom(it).type == "FDX_NORVIVEX_OUTGOING_RINGING"
            })
            assertEquals(1, ringing.actor)
        }
    }
}
