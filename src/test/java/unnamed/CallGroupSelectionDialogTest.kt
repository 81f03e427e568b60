package unnamed

import android.os.Looper
import android.view.Window
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import org.robolectric.Robolectric
import android.widget.CheckBox
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.connection3.ConnectionInfo
import app.dispatch3.FdxCallFeature
import app.broadcast.BroadcastCallFeature
import app.usecase.SingleUseCase
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import workgroups.WorkgroupListUseCase
import java.util.concurrent.CopyOnWriteArrayList
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.RealFilter
import host.StandInPeer
import host.StandInRest
import host.logInWithRest
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import app.feature3.CallType
import app.feature3.FeatureContainer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import userlist2.UserListFragment

/** In the user list's FDX call mode (its menu), the group selection action opens the group pick dialog; the users of the picked channel are checked for the call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class CallGroupSelectionDialogTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun pickedChannelsUsersAreCheckedForTheCall() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        // an operator allows alice full-duplex calls
        started.server!!.setUserConfig("alice", "ufdx", "1")
        val features = started.container.featureManager
        started.idleUntil { features.hasFeature(FdxCallFeature::class.java) == true }
        val port = PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        StandInPeer(port, "bob", "bob-pass").use {
            started.idleUntil { started.container.userManager.getUserById(2) != null }
            val screen = started.mainScreen().get()
            screen.tapDrawerItem(R.string.item_users)
            started.idleUntil { screen.supportFragmentManager.fragments.any { it is UserListFragment } }
            val fragment = screen.supportFragmentManager.fragments.filterIsInstance<UserListFragment>().single()
            screen.invalidateOptionsMenu(); screen.settle()
            // the list's FDX call mode, then its group selection action
            screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(screen).optionsMenu.findItem(R.string.action_user_fdx_group_call))
            started.idleUntil { fragment.callManager?.actionMode != null }
            fun click(title: Int) = fragment.callManager!!.let { c -> c.onActionItemClicked(c.actionMode!!, c.actionMode!!.menu.findItem(title)) }
            click(R.string.call_group_selection_action_title)
            started.idleUntil { started.container.dialogManager.hasDialog(CallGroupSelectionDialog::class.java) }
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = dialogs.supportFragmentManager.findFragmentByTag(CallGroupSelectionDialog::class.java.simpleName)!!
            val groups = dialog.requireView().requireViewById<RecyclerView>(R.id.rvGroupSelection)
            groups.measure(0, 0); groups.layout(0, 0, 480, 800)
            (groups.getChildAt(0) as CheckBox).isChecked = true // Root, where bob is
            dialog.requireView().requireViewById<android.view.View>(R.id.btnOk).performClick()
            started.idleUntil { fragment.viewModel.getUsersPresenter().selectedUsers.map { it.name } == listOf("bob") }
            assertEquals(listOf("bob"), fragment.viewModel.getUsersPresenter().selectedUsers.map { it.name })
            // the FDX group call action now holds bob
            val target = fragment.callManager!!.targetObject as FeatureContainer
            assertEquals(CallType.FDX_CALL to listOf("bob"), target.callType to target.items.map { it.name })
            assertNotNull(fragment.callManager!!.actionMode!!.menu.findItem(R.string.action_user_fdx_group_call))
        }
    }

    /** The broadcast call's group pick dialog, cancelled before its workgroups come, takes no later answer and does not crash on its gone view. */
    @Test
    fun cancelledBroadcastGroupPickTakesNoLateWorkgroups() {
        val uncaught = CopyOnWriteArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught.add(it) }
        val held = TestScheduler()
        try {
            started.logInWithRest(rest)
            started.server!!.setUserConfig("alice", "abcall", "1")
            started.idleUntil { started.container.featureManager.hasFeature(BroadcastCallFeature::class.java) == true }
            val screen = started.mainScreen().get()
            screen.tapDrawerItem(R.string.item_users)
            started.idleUntil { screen.supportFragmentManager.fragments.any { it is UserListFragment } }
            val fragment = screen.supportFragmentManager.fragments.filterIsInstance<UserListFragment>().single()
            screen.invalidateOptionsMenu(); screen.settle()
            // the list's broadcast mode, then its group selection action (the workgroups request waits)
            screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(screen).optionsMenu.findItem(R.string.broadcast_call_action_start_title))
            started.idleUntil { fragment.callManager?.actionMode != null }
            RxJavaPlugins.setIoSchedulerHandler { held }
            fragment.callManager!!.let { c -> c.onActionItemClicked(c.actionMode!!, c.actionMode!!.menu.findItem(R.string.call_group_selection_action_title)) }
            started.idleUntil { started.container.dialogManager.hasDialog(CallGroupSelectionDialog::class.java) }
            val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = dialogs.supportFragmentManager.findFragmentByTag(CallGroupSelectionDialog::class.java.simpleName)!!
            dialog.requireView().requireViewById<android.view.View>(R.id.btnCancel).performClick()
            started.idleUntil { dialog.view == null }
            // the held workgroups request goes on: a later request's answer shows its answer has come too
            RxJavaPlugins.setIoSchedulerHandler(null)
            val after = GlobalContext.get().get<WorkgroupListUseCase>().execute(SingleUseCase.NoParams).test()
            held.triggerActions()
            started.idleUntil { after.valueCount() > 0 }
            started.idleUntil(500) { false }
            assertEquals(1, after.valueCount())
            // no callback of the dialog threw a NullPointerException on its gone view (to the process's uncaught handler)
            val crashes = uncaught.filter { e -> generateSequence(e) { it.cause }.any { it is NullPointerException } }
            assertTrue(crashes.toString(), crashes.isEmpty())
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
            RxJavaPlugins.setErrorHandler(null)
        }
    }
}
