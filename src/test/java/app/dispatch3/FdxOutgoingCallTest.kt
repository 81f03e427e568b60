package app.dispatch3

import android.view.Window
import android.widget.CheckBox
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.RealFilter
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import userlist2.UserListFragment

/** Job 33, outgoing: alice (ufdx) checks bob in the user list's full-duplex mode and starts the group call: bob is called through the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class FdxOutgoingCallTest {
    @get:Rule val started = StartedApp()

    @Test
    fun fullDuplexGroupCallCallsTheCheckedUser() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        started.server!!.setUserConfig("alice", "ufdx", "1")
        val features = started.container.featureManager
        started.idleUntil { runCatching { features.getFeature(FdxCallFeature::class.java).interactor }.isSuccess }
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val screen = started.mainScreen().get()
            screen.tapDrawerItem(R.string.item_users)
            started.idleUntil { screen.supportFragmentManager.fragments.any { it is UserListFragment } }
            val fragment = screen.supportFragmentManager.fragments.filterIsInstance<UserListFragment>().single()
            screen.invalidateOptionsMenu(); screen.settle()
            screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(screen).optionsMenu.findItem(R.string.action_user_fdx_group_call))
            started.idleUntil { fragment.callManager?.actionMode != null }
            val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_user_list)
            started.idleUntil { list.measure(0, 0); list.layout(0, 0, 480, 800); list.childCount > 0 }
            list.getChildAt(0).requireViewById<CheckBox>(R.id.checkUser).performClick()
            screen.settle()
            val controller = fragment.callManager!!
            controller.onActionItemClicked(controller.actionMode!!, controller.actionMode!!.menu.findItem(R.string.action_user_fdx_group_call))
            screen.settle()
            val call = NorvivexProto.Notification.parseFrom(bob.await(MessageType.Notification) { true })
            assertEquals("FDX_NORVIVEX_INCOMING_CALL", call.type)
            assertEquals(1, call.actor)
        }
    }
}
