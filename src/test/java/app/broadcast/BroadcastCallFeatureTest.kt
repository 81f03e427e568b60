package app.broadcast

import android.view.Window
import android.widget.CheckBox
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallActivity
import com.norvivex.flex.ptt100.R
import host.RealFilter
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import userlist2.UserListFragment

/** Job 37: alice (abcall) checks bob in the user list's broadcast mode and starts the broadcast call: its temporary channel, naming bob as listener, is opened on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class BroadcastCallFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun broadcastCallOpensItsChannelForTheCheckedUser() {
        started.loginSettings()
        started.server!!.setUserConfig("alice", "abcall", "1")
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val features = started.container.featureManager
        started.idleUntil { features.hasFeature(BroadcastCallFeature::class.java) == true }
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val screen = started.mainScreen().get()
            screen.tapDrawerItem(R.string.item_users)
            started.idleUntil { screen.supportFragmentManager.fragments.any { it is UserListFragment } }
            val fragment = screen.supportFragmentManager.fragments.filterIsInstance<UserListFragment>().single()
            screen.invalidateOptionsMenu(); screen.settle()
            screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(screen).optionsMenu.findItem(R.string.broadcast_call_action_start_title))
            started.idleUntil { fragment.callManager?.actionMode != null }
            // bob's check box
            val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_user_list)
            started.idleUntil { list.measure(0, 0); list.layout(0, 0, 480, 800); list.childCount > 0 }
            list.getChildAt(0).requireViewById<CheckBox>(R.id.checkUser).performClick()
            screen.settle()
            val controller = fragment.callManager!!
            controller.onActionItemClicked(controller.actionMode!!, controller.actionMode!!.menu.findItem(R.string.broadcast_call_action_start_title))
            screen.settle()
            val call = shadowOf(started.app).nextStartedActivity
            assertEquals(BroadcastCallActivity::class.java.name, call.component!!.className)
            Robolectric.buildActivity(BroadcastCallActivity::class.java, call).setup()
            val channel = NorvivexProto.ChannelState.parseFrom(bob.await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary })
            assertTrue(channel.name.startsWith("broadcast call #"))
            val config = channel.configList.single { it.key == "dynamic_call_config" }.value
            assertEquals(listOf(2.0), com.google.gson.Gson().fromJson(config, Map::class.java)["userIdsToAdd"])
        }
    }
}
