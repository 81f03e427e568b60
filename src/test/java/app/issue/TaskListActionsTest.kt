package app.issue

import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.connect.AppComponentHolder
import app.features3.FeatureManager
import app.taskdetail.TaskListFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The task list's status change, filter and new task (listed once created), each from its own control on the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TaskListActionsTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    private fun openList(): TaskListFragment {
        started.logInWithRest(rest, mapOf("emc_project" to "site"))
        val emc = AppComponentHolder.getComponent(FeatureManager::class.java)!!.getFeature(EmcFeature::class.java)!!
        started.idleUntil { (emc.controller as? EmcIssueManager)?.gateway != null }
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.task_manager)
        val list = screen.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().single()
        started.idleUntil { list.orderAdapter.filteredIssues.isNotEmpty() }
        return list
    }

    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(0, 0); layout(0, 0, 480, 800) }

    /** Each drawn row's subject and the status it reads. */
    private fun TaskListFragment.statuses(): Map<String, String> = recyclerView!!.laidOut().let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it) }.associate { it.requireViewById<android.widget.TextView>(R.id.firstLine).text.toString() to it.requireViewById<android.widget.TextView>(R.id.tvStatus).text.toString() }
    }

    private fun issue() = rest.get("api/emc/issues/41.json")["issue"].asJsonObject

    @Test
    fun changeStatusFromTheTasksAction() {
        val list = openList()
        val screen = list.requireActivity() as com.norvivex.flex.app.main.view.MainDrawerActivity
        list.recyclerView!!.laidOut().getChildAt(0).requireViewById<android.view.View>(R.id.llOrder).performClick()
        screen.settle()
        val mode = list.actionHelper!!.actionMode!!
        list.actionHelper!!.onActionItemClicked(mode, (0 until mode.menu.size()).map { mode.menu.getItem(it) }.single { it.itemId == R.string.feature_emc_change_status })
        screen.settle()
        val dialog = list.parentFragmentManager.findFragmentByTag(app.emc.OrderStatusDialog::class.java.name)!!
        val rows = dialog.requireView().requireViewById<ListView>(android.R.id.list)
        val inProgress = (0 until rows.adapter.count).single { screen.getString(rows.adapter.getItem(it) as Int) == screen.getString(R.string.redmine_status_in_progress) }
        rows.performItemClick(rows.adapter.getView(inProgress, null, rows), inProgress, 0)
        started.idleUntil { issue()["status_id"]?.asInt == 2 }
        assertEquals(2, issue()["status_id"].asInt)
        // pulled down, the list is loaded again from the gateway: the task's row reads its new status (the pull's
        // spinner tells the list when its animation ends, which takes a window's drawing that Robolectric doesn't run)
        val drawn = list.orderAdapter.filteredIssues.single().issue
        list.onRefresh()
        started.idleUntil { list.orderAdapter.filteredIssues.singleOrNull()?.issue.let { it != null && it !== drawn } }
        assertEquals(mapOf("Check the fire door" to "In progress"), list.statuses())
    }

    @Test
    fun theFilterHidesTasksOfOtherStatuses() {
        rest.send("POST", "api/emc/issues.json", """{"issue": {"id": 42, "project": {"id": 1, "name": "Site"}, "tracker": {"id": 1, "name": "Task"}, "status": {"id": 2, "name": "Progress"},
            "priority": {"id": 2, "name": "Normal"}, "author": {"id": 2, "name": "bob"}, "assigned_to": {"id": 1, "name": "alice"}, "subject": "Test the alarm", "description": "",
            "start_date": "2026-12-17", "done_ratio": 0, "created_on": "2026-12-17T09:00:00Z", "updated_on": "2026-12-17T09:00:00Z", "custom_fields": [], "journals": [], "children": []}}""")
        val list = openList()
        started.idleUntil { list.orderAdapter.filteredIssues.size == 2 }
        val screen = list.requireActivity() as com.norvivex.flex.app.main.view.MainDrawerActivity
        val filter = {
            screen.requireViewById<Toolbar>(R.id.id_toolbar).menu.performIdentifierAction(R.id.set_filters, 0)
            screen.settle()
            list.parentFragmentManager.findFragmentByTag(app.emc.TaskFilterFragment::class.java.name)!!.requireView()
        }
        // every status is ticked; the second row (In progress) is unticked: task 42 (in progress) is no longer listed
        val dialog = filter()
        dialog.requireViewById<RecyclerView>(R.id.statusesRecycler).laidOut().getChildAt(1).requireViewById<android.view.View>(R.id.root).performClick()
        dialog.requireViewById<android.view.View>(R.id.btn_ok).performClick()
        screen.settle()
        assertEquals(listOf(41), list.orderAdapter.filteredIssues.map { it.issue?.id })
        // reopened, the filter shows In progress unticked and the others ticked
        val reopened = filter().requireViewById<RecyclerView>(R.id.statusesRecycler).laidOut()
        assertEquals(listOf(true, false, true, true, true, true), (0 until reopened.childCount).map { reopened.getChildAt(it).requireViewById<android.widget.RadioButton>(R.id.checkStatus).isChecked })
    }

    @Test
    fun aNewTaskReachesTheGateway() {
        val list = openList()
        val screen = list.requireActivity() as com.norvivex.flex.app.main.view.MainDrawerActivity
        screen.requireViewById<Toolbar>(R.id.id_toolbar).menu.performIdentifierAction(R.id.new_task, 0)
        screen.settle()
        val dialog = list.parentFragmentManager.findFragmentByTag(app.emc.CreateIssueDialog::class.java.name)!!.requireView()
        dialog.requireViewById<EditText>(R.id.et_text).setText("Replace the extinguisher in bay 4")
        dialog.requireViewById<android.view.View>(R.id.btn_yes).performClick()
        // the stand-in notes a request before it stores the posted issue
        started.idleUntil { rest.get("api/emc/issues.json")["issues"].asJsonArray.size() == 2 }
        val subjects = rest.get("api/emc/issues.json")["issues"].asJsonArray.map { it.asJsonObject["subject"].asString }
        assertEquals(listOf("Check the fire door", "Replace the extinguisher in bay 4"), subjects)
        // the created task is listed: its row is drawn beside task 41's, with the status it was created in
        started.idleUntil { list.orderAdapter.filteredIssues.size == 2 }
        assertEquals(mapOf("Check the fire door" to "New", "Replace the extinguisher in bay 4" to "New"), list.statuses())
        // pulled down, the list is loaded again from the gateway: the created task is still listed, with its status
        val drawn = list.orderAdapter.filteredIssues.first { it.issue?.id == 41 }.issue
        list.onRefresh()
        started.idleUntil { list.orderAdapter.filteredIssues.firstOrNull { it.issue?.id == 41 }?.issue.let { it != null && it !== drawn } }
        assertEquals(mapOf("Check the fire door" to "New", "Replace the extinguisher in bay 4" to "New"), list.statuses())
        // reopened from the drawer after another screen, the list still shows it
        screen.tapDrawerItem(R.string.item_users)
        screen.tapDrawerItem(R.string.task_manager)
        val reopened = screen.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().single()
        started.idleUntil { reopened.orderAdapter.filteredIssues.size == 2 }
        assertEquals(mapOf("Check the fire door" to "New", "Replace the extinguisher in bay 4" to "New"), reopened.statuses())
    }
}
