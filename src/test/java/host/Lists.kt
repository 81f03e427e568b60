package host

import android.view.Window
import android.widget.CheckBox
import android.widget.TextView
import app.channel3.ChannelListFragment
import app.feature3.ActionModeController
import androidx.recyclerview.widget.RecyclerView
import app.connect.AppComponentHolder
import app.features3.FeatureManager
import app.issue.EmcFeature
import app.issue.EmcIssueManager
import app.taskdetail.TaskListFragment
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import org.robolectric.Shadows.shadowOf
import userlist2.UserListFragment

/**
 * Logs in with the REST gateway (EMC project "site"), opens the task manager from the drawer and
 * taps the first task, which opens the list's action mode for it.
 */
fun StartedApp.selectFirstTask(rest: StandInRest): Pair<MainDrawerActivity, TaskListFragment> {
    logInWithRest(rest, mapOf("emc_project" to "site"))
    val emc = AppComponentHolder.getComponent(FeatureManager::class.java)!!.getFeature(EmcFeature::class.java)!!
    idleUntil { (emc.controller as? EmcIssueManager)?.gateway != null }
    val screen = mainScreen().get()
    screen.tapDrawerItem(R.string.task_manager)
    val list = screen.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().single()
    val rows = list.recyclerView!!
    idleUntil { rows.measure(0, 0); rows.layout(0, 0, 480, 800); rows.childCount > 0 }
    rows.getChildAt(0).requireViewById<android.view.View>(R.id.llOrder).performClick()
    screen.settle()
    return screen to list
}

/**
 * Opens the user list from the drawer, picks the options item mode (a call mode with check boxes)
 * and checks the first user listed; the mode's own action item then starts the call.
 */
fun StartedApp.checkFirstUserIn(mode: Int): Pair<MainDrawerActivity, UserListFragment> {
    val screen = mainScreen().get()
    screen.tapDrawerItem(R.string.item_users)
    idleUntil { screen.supportFragmentManager.fragments.any { it is UserListFragment } }
    val fragment = screen.supportFragmentManager.fragments.filterIsInstance<UserListFragment>().single()
    screen.invalidateOptionsMenu(); screen.settle()
    screen.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(screen).optionsMenu.findItem(mode))
    idleUntil { fragment.callManager?.actionMode != null }
    val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_user_list)
    idleUntil { list.measure(0, 0); list.layout(0, 0, 480, 800); list.childCount > 0 }
    list.getChildAt(0).requireViewById<CheckBox>(R.id.checkUser).performClick()
    screen.settle()
    return screen to fragment
}

/**
 * Opens the user list from the drawer (of a new main screen, or of screen), taps the first user
 * listed (his actions open) and chooses the action titled title there; returns the screen and the
 * list's actions.
 */
fun StartedApp.chooseFirstUsersAction(title: Int, screen: MainDrawerActivity = mainScreen().get()): Pair<MainDrawerActivity, ActionModeController> {
    screen.tapDrawerItem(R.string.item_users)
    idleUntil { screen.supportFragmentManager.fragments.any { it is UserListFragment } }
    val fragment = screen.supportFragmentManager.fragments.filterIsInstance<UserListFragment>().single()
    val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_user_list)
    idleUntil { list.adapter!!.itemCount > 0 }
    list.measure(0, 0); list.layout(0, 0, 480, 800)
    list.getChildAt(0).performClick()
    idleUntil { fragment.callManager?.actionMode != null }
    val actions = fragment.callManager!!
    val mode = actions.actionMode!!
    // the action is shown, or in the overflow menu
    val shown = (0 until mode.menu.size()).map { mode.menu.getItem(it) }
    val items = shown + shown.mapNotNull { it.subMenu }.flatMap { menu -> (0 until menu.size()).map { menu.getItem(it) } }
    actions.onActionItemClicked(mode, items.singleOrNull { it.itemId == title } ?: error("the user's actions: ${items.map { it.title }}"))
    return screen to actions
}

/**
 * Long-presses the channel named name on the home channel list of screen (its actions open) and
 * chooses the action titled title there; returns the list's actions.
 */
fun StartedApp.chooseChannelAction(screen: MainDrawerActivity, name: String, title: Int): ActionModeController {
    val fragment = screen.supportFragmentManager.findFragmentById(R.id.frmContent) as ChannelListFragment
    val list = fragment.requireView().requireViewById<RecyclerView>(R.id.rv_channel_list)
    fun row() = list.run { measure(0, 0); layout(0, 0, 480, 800); (0 until childCount).map { getChildAt(it) } }
        .singleOrNull { it.requireViewById<TextView>(R.id.tvChannel).text == name }
    idleUntil { row() != null }
    val actions = ChannelListFragment::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(fragment) as ActionModeController
    row()!!.performLongClick()
    idleUntil { actions.actionMode != null }
    val mode = actions.actionMode!!
    val items = (0 until mode.menu.size()).map { mode.menu.getItem(it) }
    actions.onActionItemClicked(mode, items.singleOrNull { it.itemId == title } ?: error("the channel's actions: ${items.map { it.title }}"))
    return actions
}
