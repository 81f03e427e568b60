package app.emergency

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 88: a user allowed the emergency journal (allow_lwpl) opens it from the drawer; it lists the gateway's emergencies (GET api/emergency). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmergencyEventsFragmentTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun drawerJournalListsTheGatewaysEmergencies() {
        rest.send("POST", "api/emergency", """{"id":7,"user_id":2,"active":true,"description":"Fire at gate 3"}""")
        shadowOf(started.app).grantPermissions(Manifest.permission.CALL_PHONE)
        started.loginSettings(serverConfig = mapOf("srv_uri" to rest.url))
        started.server!!.setUserConfig("alice", "allow_lwpl", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        assertNotNull(rest.connectedGateway())

        val main = started.mainScreen().get()
        main.tapDrawerItem(R.string.emergency_journal)
        val list = main.supportFragmentManager.fragments.single { it is EmergencyEventsFragment }.requireView() as RecyclerView
        started.idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(rest.server.requests.toString(), 1, list.adapter!!.itemCount)
    }
}
