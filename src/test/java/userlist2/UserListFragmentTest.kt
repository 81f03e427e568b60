package userlist2

import android.os.Looper
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks4.PayloadHandler
import app.config.UserProfile2
import app.list.UserHolder
import app.connection3.ConnectionInfo
import app.mute.MuteController
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SortTypeSelectDialog
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import com.norvivex.flex.PreferenceStore
import beacon.presenter.AccountSettings
import com.norvivex.flex.ptt100.R
import host.StandInPeer
import host.RealFilter
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import userlist.UserListFeature

/** The user directory, opened from its drawer item, lists the users the server reports; a tap selects one for its actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class UserListFragmentTest {
    @get:Rule val started = StartedApp()

    /** Opens the user directory from its drawer item with bob logged in; returns the screen and the list. */
    private fun <T> withBobInTheDirectory(test: (MainDrawerActivity, UserListFragment, RecyclerView, StandInPeer) -> T): T {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        return StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val screen = started.mainScreen().get()
            screen.tapDrawerItem(R.string.item_users)
            started.idleUntil { screen.supportFragmentManager.fragments.any { it is UserListFragment } }
            val fragment = screen.supportFragmentManager.fragments.filterIsInstance<UserListFragment>().single()
            val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_user_list)
            started.idleUntil { list.adapter!!.itemCount > 0 }
            list.measure(0, 0); list.layout(0, 0, 480, 800)
            test(screen, fragment, list, bob)
        }
    }

    @Test
    fun directoryListsTheOtherUserAndATapSelectsHim() = withBobInTheDirectory { _, fragment, list, _ ->
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val names = rows.map { it.requireViewById<TextView>(R.id.tvUserName).text.toString() }
        assertEquals(listOf("bob"), names)

        rows.single().performClick()
        started.idleUntil { fragment.callManager?.targetObject != null }
        assertEquals("bob", (fragment.callManager!!.targetObject as UserProfile2).name)
    }

    /** The user's context action "Mute" mutes him. */
    @Test
    fun theMuteContextActionMutesTheUser() = withBobInTheDirectory { screen, fragment, list, _ ->
        list.getChildAt(0).performClick()
        started.idleUntil { fragment.callManager?.actionMode != null }
        val controller = fragment.callManager!!
        val mode = controller.actionMode!!
        val menu = (0 until mode.menu.size()).map { mode.menu.getItem(it) }
        val mute = menu.single { it.itemId == R.string.action_user_mute_title }
        controller.onActionItemClicked(mode, mute)
        screen.settle()
        val mutes = GlobalContext.get().get<MuteController>()
        started.idleUntil { mutes.isUserMuted(2) }
        assertTrue(mutes.isUserMuted(2))
    }

    /** Closing the user's action mode (its close button) clears the selection. */
    @Test
    fun closingTheActionModeClearsTheSelection() = withBobInTheDirectory { screen, fragment, list, _ ->
        list.getChildAt(0).performClick()
        started.idleUntil { fragment.callManager?.actionMode != null }
        screen.requireViewById<android.view.View>(androidx.appcompat.R.id.action_mode_close_button).performClick()
        screen.settle()
        assertEquals(null, fragment.callManager!!.actionMode)
        assertEquals(null, fragment.viewModel.getUsersPresenter().selectedUser)
    }

    /** The user list's sort button opens the sort dialog; "Name, Z to A" and OK store the user list's order and reorder it. */
    @Test
    fun theSortButtonSortsTheUsers() = withBobInTheDirectory { screen, fragment, list, _ ->
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "carol", "carol-pass").use {
            fun names(): List<String> {
                list.measure(0, 0); list.layout(0, 0, 480, 800)
                return (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.tvUserName).text.toString() }
            }
            started.idleUntil { names().size == 2 }
            fragment.requireView().requireViewById<android.view.View>(R.id.iv_sort_button).performClick()
            val opened = generateSequence { shadowOf(started.app).nextStartedActivity }.last { it.component?.className == FlexDialogActivity::class.java.name }
            val dialog = org.robolectric.Robolectric.buildActivity(FlexDialogActivity::class.java, opened).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val view = dialog.supportFragmentManager.findFragmentByTag(SortTypeSelectDialog::class.java.simpleName)!!.requireView()
            view.requireViewById<android.view.View>(R.id.rbSortTypeAzDesc).performClick()
            view.requireViewById<android.view.View>(R.id.btnOk).performClick()
            screen.settle()
            val user = started.container.userManager.getCurrentUser().userId
            assertEquals(AccountSettings.SortOrder.AZ_DESC, PreferenceStore.instance(started.app).getDefaultSortKey(user))
            started.idleUntil { names() == listOf("carol", "bob") }
            assertEquals(listOf("carol", "bob"), names())
        }
    }

    /** A user who leaves the server stays in the list as offline, last seen in his channel. */
    @Test
    fun aUserWhoLeavesIsShownOffline() = withBobInTheDirectory { screen, _, list, bob ->
        fun description() = list.getChildAt(0).requireViewById<TextView>(R.id.tvDescription).text.toString()
        assertEquals("Root", description())
        bob.close()
        started.idleUntil { started.container.userManager.getUserById(2)?.online == false }
        screen.settle()
        started.idleUntil { list.measure(0, 0); list.layout(0, 0, 480, 800); description() != "Root" }
        assertEquals(started.app.getString(R.string.feature_user_last_seen_channel, "Root"), description().trim())
    }

    /** In direct mode a user outside the own groups may still be picked to start a call with. */
    @Test
    fun directModeAcceptsAUserOutsideTheOwnGroups() = withBobInTheDirectory { _, fragment, _, _ ->
        val me = started.container.userManager.getCurrentUser()
        val bob = started.container.userManager.getUserById(2)!!
        assertFalse(me.sharesGroupWith(bob))
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putString("operation_mode", "local").commit()
        assertTrue(PayloadHandler(fragment.viewModel, UserHolder(bob), 0).test(me))
    }
}
