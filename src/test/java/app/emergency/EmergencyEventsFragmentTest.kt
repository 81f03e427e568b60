package app.emergency

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.connection3.ConnectionInfo
import app.feature3.ActionModeController
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A user allowed the emergency journal (allow_lwpl) opens it from the drawer; it lists the gateway's emergencies (GET api/emergency, page by page), each once, and a selected one's copy action puts it on the clipboard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class EmergencyEventsFragmentTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun drawerJournalListsTheGatewaysEmergenciesAndCopiesOne() {
        rest.send("POST", "api/emergency", """{"id":7,"user_id":2,"active":true,"description":"Fire at gate 3"}""")
        rest.send("POST", "api/emergency", """{"id":8,"user_id":1,"active":false,"description":"Smoke in hall B"}""")
        shadowOf(started.app).grantPermissions(Manifest.permission.CALL_PHONE)
        started.loginSettings(serverConfig = mapOf("srv_uri" to rest.url))
        started.server!!.setUserConfig("alice", "allow_lwpl", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        assertNotNull(rest.connectedGateway())

        val main = started.mainScreen().get()
        main.tapDrawerItem(R.string.emergency_journal)
        val list = main.supportFragmentManager.fragments.single { it is EmergencyEventsFragment }.requireView() as RecyclerView
        fun rows() = list.run { measure(0, 0); layout(0, 0, 480, 800); (0 until childCount).map { getChildAt(it) } }
        started.idleUntil { rows().size == 2 }
        // the journal goes on to page 2 as its end shows; the gateway's page 2 has nothing more, so each emergency stays listed once
        started.idleUntil { rest.server.requests.count { it == "GET api/emergency" } >= 2 }
        started.idleUntil(2_000) { rows().size > 2 }
        val texts = rows().map { it.requireViewById<TextView>(R.id.tvMessage).text.toString() }
        assertEquals(rest.server.requests.toString(), 2, texts.size)
        assertTrue(texts.toString(), texts.any { it.endsWith(": Fire at gate 3") } && texts.any { it.endsWith(": Smoke in hall B") })

        // a tap on bob's row selects it; its copy action puts the event on the clipboard
        rows().single { it.requireViewById<TextView>(R.id.tvMessage).text.endsWith("Fire at gate 3") }.performClick()
        main.settle()
        val actions = EmergencyEventsFragment::class.java.getDeclaredField("actionModeController").apply { isAccessible = true }
            .get(main.supportFragmentManager.fragments.single { it is EmergencyEventsFragment }) as ActionModeController
        val mode = actions.actionMode!!
        val shown = (0 until mode.menu.size()).map { mode.menu.getItem(it) }
        val items = shown + shown.mapNotNull { it.subMenu }.flatMap { menu -> (0 until menu.size()).map { menu.getItem(it) } }
        actions.onActionItemClicked(mode, items.single { it.itemId == R.string.feature_user_chat_action_copy })
        main.settle()
        val clip = (started.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertEquals("SOS: Fire at gate 3", clip)
    }
}
