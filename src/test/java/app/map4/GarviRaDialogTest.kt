package app.map4

import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.map.dialogs.mapinfo.GarviRaDialog
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import host.tapDrawerItem
import host.settle
import android.os.Bundle
import dialog.DialogController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import userlist2.UserListFragment

/** bob, online and sharing his position, has the user action "position info", which shows his coordinates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class GarviRaDialogTest {
    @get:Rule val started = StartedApp()

    @Test
    fun positionInfoActionShowsTheUsersCoordinates() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.server!!.setUserConfig("bob", "allow_sl", "1")
            bob.send(MessageType.UserState, NorvivexProto.UserState.newBuilder()
                .setGeoPoint(NorvivexProto.GeoPoint.newBuilder().setLat(59.3293).setLon(18.0686)).build())
            started.idleUntil { started.container.userManager.getUserById(2)?.let { it.location != null && it.extras["allow_sl"] == "1" } == true }
            val screen = started.mainScreen().get()
            screen.tapDrawerItem(R.string.item_users)
            started.idleUntil { screen.supportFragmentManager.fragments.any { it is UserListFragment } }
            val users = screen.supportFragmentManager.fragments.filterIsInstance<UserListFragment>().single()
            val list = users.requireView().requireViewById<RecyclerView>(R.id.rv_user_list)
            started.idleUntil { list.adapter!!.itemCount > 0 }
            list.measure(0, 0); list.layout(0, 0, 480, 800)
            list.getChildAt(0).performClick()
            started.idleUntil { users.callManager?.actionMode != null }
            val mode = users.callManager!!.actionMode!!
            // the action is in the overflow menu
            val overflow = mode.menu.findItem(R.id.overflow_menu).subMenu!!
            val info = (0 until overflow.size()).map { overflow.getItem(it) }.single { it.itemId == R.string.action_user_map_position_info_title }
            users.callManager!!.onActionItemClicked(mode, info)

            screen.settle()
            // the dialog screen the action starts
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
            val dialog = { dialogs.supportFragmentManager.findFragmentByTag(GarviRaDialog::class.java.simpleName) }
            started.idleUntil { dialog()?.view != null }
            val rows = dialog()!!.requireView().requireViewById<RecyclerView>(R.id.mapInfoRecycler)
            rows.measure(0, 0); rows.layout(0, 0, 480, 800)
            val texts = (0 until rows.childCount).flatMap { row ->
                listOf(R.id.tvTitle, R.id.tvValue).mapNotNull { rows.getChildAt(row).findViewById<TextView>(it)?.text?.toString() }
            }
            assertEquals(texts.toString(), true, texts.containsAll(listOf("bob", "59.329300", "18.068600")))
        }
    }

    /** Position info for a user nobody has (id 99) shows the error toast and closes, with no crash on resume. */
    @Test
    fun positionInfoForAnUnknownUserShowsTheErrorAndCloses() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        started.mainScreen()
        // as the position info action opens it, for a user id nobody has
        val controller = started.container.getComponent(DialogController::class.java)!!
        controller.addDialog(GarviRaDialog::class.java, Bundle().apply { putInt(GarviRaDialog.ARGUMENT_USER_ID, 99) })
        val intent = generateSequence { shadowOf(started.app).nextStartedActivity }.first { it.component?.className == FlexDialogActivity::class.java.name }
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup().get()
        val error = started.app.getString(R.string.map_position_info_dialog_error)
        started.idleUntil { ShadowToast.showedToast(error) && dialogs.isFinishing }
        assertTrue(ShadowToast.showedToast(error))
        assertNull(dialogs.supportFragmentManager.findFragmentByTag(GarviRaDialog::class.java.simpleName))
        assertFalse(controller.hasDialog(GarviRaDialog::class.java))
        assertTrue(dialogs.isFinishing)
    }
}
