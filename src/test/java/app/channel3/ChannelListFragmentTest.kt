package app.channel3

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.connect.MessageType
import app.connection3.ConnectionInfo
import androidx.preference.PreferenceManager
import com.norvivex.flex.NorvivexProto
import host.StandInPeer
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import host.RealFilter
import host.StartedApp
import host.mainScreen
import host.settle
import android.view.View
import com.norvivex.flex.app.main.view.SortTypeSelectDialog
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.view.Window
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog

/** The channel list, alice's home screen after login, shows the server's channels and the users in each; a tap joins one on the server and makes it current. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class ChannelListFragmentTest {
    @get:Rule val started = StartedApp()

    /** The home screen's channel list (alice's user config names it) and its rows, laid out. */
    private fun homeChannelList(): Pair<MainDrawerActivity, RecyclerView> {
        val screen = started.mainScreen().get()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.frmContent) as ChannelListFragment
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_channel_list)
        started.idleUntil { list.adapter!!.itemCount >= 3 }
        return screen to list
    }

    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 480, 800)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    @Test
    fun tapOnAChannelJoinsItOnTheServer() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val (_, list) = homeChannelList()
            val names = list.rows().map { it.text(R.id.tvChannel) }
            assertTrue(names.toString(), names.containsAll(listOf("Operations", "Security")))
            // alice and bob are both in Root
            val root = list.rows()[names.indexOf("Root")]
            assertEquals(started.app.getString(R.string.group_users_tag) + ": 2", root.text(R.id.tvUsersCount))

            list.rows()[names.indexOf("Security")].performClick()
            // the server moves alice and tells the others (await throws when no such move comes)
            bob.await(MessageType.UserState) { NorvivexProto.UserState.parseFrom(it).let { u -> u.name == "alice" && u.channelId == 2 } }
            val channels = started.container.channelManager
            started.idleUntil { channels.getCurrentChannel().channelId == 2 }
            assertEquals("Security", channels.getCurrentChannel().name)
            assertEquals(2, started.container.userManager.getCurrentUser().currentChannel?.channelId)
        }
    }

    /** The sort button opens the sort dialog; "Name, Z to A" and OK reorder the list. */
    @Test
    fun theSortButtonSortsTheChannels() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val (screen, list) = homeChannelList()
        fun names() = list.rows().map { it.text(R.id.tvChannel) }
        val before = names()

        (list.parent as View).rootView.requireViewById<View>(R.id.iv_sort_button).performClick()
        val dialog = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.supportFragmentManager.findFragmentByTag(SortTypeSelectDialog::class.java.simpleName)!!.requireView()
        view.requireViewById<View>(R.id.rbSortTypeAzDesc).performClick()
        view.requireViewById<View>(R.id.btnOk).performClick()
        screen.settle()
        started.idleUntil { names() != before }
        // the comparator takes priority first, so Root stays on top; its children follow Z to A
        assertEquals(listOf("Root", "Operations", "Security"), before)
        assertEquals(listOf("Root", "Security", "Operations"), names())
    }

    /** bob's emergency channel stays out of alice's list until an operator makes her a crisis team member during the session; then it shows at once. */
    @Test
    fun aCrisisTeamRightDuringTheSessionRefiltersTheList() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            val (_, list) = homeChannelList()
            fun names() = list.rows().map { it.text(R.id.tvChannel) }
            // bob (user 2) raises an emergency on Operations
            bob.send(MessageType.ChannelState, NorvivexProto.ChannelState.newBuilder().setChannelId(1)
                .addConfig(NorvivexProto.KeyValue.newBuilder().setKey("emergency").setValue("2")).build())
            started.idleUntil { "Operations" !in names() }
            assertEquals(listOf("Root", "Security"), names())

            started.server!!.setUserConfig("alice", "crisis_team_member", "1")
            started.idleUntil { "Operations" in names() }
            assertTrue(names().toString(), "Operations" in names())
        }
    }

    /** With zones in the server config (alzm), the channel list's Zones menu opens the zone dialog; picking a zone shows only its channels. */
    @Test
    fun aZonePickedInTheZonesDialogFiltersTheList() {
        val zones = """[{"id":1,"name":"North","channels":[2]},{"id":2,"name":"South","channels":[0,1]}]"""
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn(serverConfig = mapOf("alzm" to "1", "zones" to zones)))
        val (screen, list) = homeChannelList()
        screen.invalidateOptionsMenu(); screen.settle()
        screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(screen).optionsMenu.findItem(R.id.zones))
        started.idleUntil { started.container.dialogManager.hasDialog(ZonesDialog::class.java) }
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialogs.supportFragmentManager.findFragmentByTag(ZonesDialog::class.java.simpleName)!!
        val rows = dialog.requireView().requireViewById<RecyclerView>(R.id.contentLayout).rows()
        assertEquals(listOf("North", "South"), rows.map { it.text(R.id.tv_zone_name) })
        rows[0].performClick()

        started.idleUntil { list.rows().map { it.text(R.id.tvChannel) } == listOf("Security") }
        assertEquals(listOf("Security"), list.rows().map { it.text(R.id.tvChannel) })
        assertTrue(!started.container.dialogManager.hasDialog(ZonesDialog::class.java))
    }
}
