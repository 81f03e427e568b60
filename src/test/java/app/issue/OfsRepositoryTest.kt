package app.issue

import android.widget.TextView
import app.connection3.ConnectionInfo
import app.emc.OrderStatusDialog
import app.taskdetail.TaskListFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** With use_ofs1 the task list, opened from the drawer, shows an order the server dispatches to alice over the PTT protocol (OFS): its subject, its status (new) and the date the server decided it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class OfsRepositoryTest {
    @get:Rule val started = StartedApp()

    @Test
    fun dispatchedOrderIsListed() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn(serverConfig = mapOf("use_ofs1" to "1")))
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.task_manager)
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().singleOrNull() }
        started.idleUntil { list()?.isResumed == true }

        started.server!!.putOrder("""{"id": 8, "status": "Assigned", "users": {"1": "Pending"}, "config": {"s": "Collect keys at gate 1"}}""")
        val rows = list()!!.recyclerView!!
        val row = { rows.measure(0, 0); rows.layout(0, 0, 480, 800); (0 until rows.childCount).map { rows.getChildAt(it) }
            .singleOrNull { it.requireViewById<TextView>(R.id.firstLine).text == "Collect keys at gate 1" } }
        started.idleUntil { row() != null }
        val decided = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH).format(Date(started.server!!.order(8)!!["decision_time"].asLong))
        assertEquals(listOf("#8 - $decided", screen.getString(R.string.redmine_status_new)),
            listOf(R.id.secondLine, R.id.tvStatus).map { row()!!.requireViewById<TextView>(it).text.toString() })
    }

    /** A tap on the order, its action "change status" and the status "in progress" send Accept; the accepted order is still listed, and closing it the same way sends Done. */
    @Test
    fun aStatusChangeReachesTheServer() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn(serverConfig = mapOf("use_ofs1" to "1")))
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.task_manager)
        val list = screen.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().single()
        started.server!!.putOrder("""{"id": 9, "status": "Assigned", "users": {"1": "Pending"}, "config": {"s": "Fetch the van"}}""")
        val rows = list.recyclerView!!
        val shown = { rows.measure(0, 0); rows.layout(0, 0, 480, 800); (0 until rows.childCount).map { rows.getChildAt(it).requireViewById<TextView>(R.id.firstLine).text.toString() } }
        val changeStatusTo = { status: Int ->
            // the order is tapped unless it is still selected, its actions shown
            if (list.actionHelper?.actionMode == null) rows.getChildAt(0).requireViewById<android.view.View>(R.id.llOrder).performClick()
            screen.settle()
            val mode = list.actionHelper!!.actionMode!!
            list.actionHelper!!.onActionItemClicked(mode, (0 until mode.menu.size()).map { mode.menu.getItem(it) }.single { it.itemId == R.string.feature_emc_change_status })
            screen.settle()
            val statuses = screen.supportFragmentManager.fragments.filterIsInstance<OrderStatusDialog>().single().binding!!.list
            statuses.measure(0, 0); statuses.layout(0, 0, 480, 800)
            val at = (0 until statuses.adapter.count).single { statuses.adapter.getItem(it) == status }
            statuses.performItemClick(statuses.getChildAt(at), at, 0)
        }
        started.idleUntil { shown().isNotEmpty() }
        changeStatusTo(R.string.redmine_status_in_progress)
        started.idleUntil { started.server!!.order(9)!!.getAsJsonObject("users")["1"].asString == "Accepted" }
        assertEquals("Accepted", started.server!!.order(9)!!.getAsJsonObject("users")["1"].asString)
        started.idleUntil { list.orderAdapter.filteredIssues.single { it.issue?.id == 9 }.issue!!.duration == R.string.redmine_status_in_progress }
        assertEquals(listOf("Fetch the van"), shown())

        changeStatusTo(R.string.redmine_status_closed)
        started.idleUntil { started.server!!.order(9)!!.getAsJsonObject("users")["1"].asString == "Done" }
        assertEquals("Done", started.server!!.order(9)!!.getAsJsonObject("users")["1"].asString)
    }
}
