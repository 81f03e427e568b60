package app.missedcalls

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** bob calls alice and hangs up before she answers; alice's app then reads the action journal (where bob's app noted the missed call) and shows the missed call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class MissedCallNotificationManagerTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun aCallerHangingUpBeforeTheAnswerLeavesAMissedCallNotification() {
        shadowOf(started.app).grantPermissions(Manifest.permission.CALL_PHONE)
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn(serverConfig = mapOf("srv_uri" to rest.url)))
        assertNotNull(rest.connectedGateway())
        val shown = shadowOf(started.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val title = started.app.getString(R.string.uaj_individual_call_missed) + " bob"
        StandInPeer(PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt(), "bob", "bob-pass").use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2) != null }
            bob.send(MessageType.CallReq, NorvivexProto.CallReq.newBuilder().setCalledSession(users.getCurrentUser().accountType).build())
            started.idleUntil { started.container.dialogManager.host.containsDialog(BrideVelDialogIn::class.java, BrideVelDialogIn::class.java.simpleName) }
            // bob's app notes the missed call in the journal as it hangs up
            rest.send("POST", "api/userjournal", """{"type":"INDIVIDUAL_CALL_MISSED","from_user":2,"to_user":1,"created_at":"2026-12-18T03:00:00.000+0000","temporary":false}""", 2, "bob-pass")
            bob.send(MessageType.CallEnd, NorvivexProto.CallEnd.getDefaultInstance())
            started.idleUntil { shown.allNotifications.any { it.extras.getString(NotificationCompat.EXTRA_TITLE) == title } }
        }
        // beside the service's own notification
        assertTrue(shown.allNotifications.map { it.extras.getString(NotificationCompat.EXTRA_TITLE) }.contains(title))
    }

    /** A missed call's journal acknowledged by alice's app (the journal manager's ack of one journal) is acknowledged on the gateway and stays there, not deleted. */
    @Test
    fun aJournalAcknowledgedByIdStaysOnTheGateway() {
        started.logInWithRest(rest)
        val id = rest.send("POST", "api/userjournal", """{"type":"INDIVIDUAL_CALL_MISSED","from_user":2,"to_user":1,"created_at":"2026-12-18T03:00:00.000+0000","temporary":false}""", 2, "bob-pass")["id"].asInt
        org.koin.core.context.GlobalContext.get().get<UserActionJournalManager>().reloadPage(id)
        started.idleUntil { rest.server.requests.any { it.endsWith("userjournal/$id/ack") || it.endsWith("userjournal/$id") } }
        assertTrue(rest.server.requests.toString(), rest.server.requests.contains("POST actions/userjournal/$id/ack"))
        assertTrue(rest.get("api/userjournal")["user_journals"].asJsonArray.any { it.asJsonObject["id"]?.asInt == id })
    }
}
