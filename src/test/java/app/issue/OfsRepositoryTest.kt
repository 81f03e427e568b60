package app.issue

import app.connection3.ConnectionInfo
import app.taskdetail.TaskListFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 110: with use_ofs1 the task list, opened from the drawer, shows an order the server dispatches to alice over the PTT protocol (OFS). */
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
        started.idleUntil { list()!!.orderAdapter.filteredIssues.any { it.issue?.id == 8 } }
        assertEquals(listOf("Collect keys at gate 1"), list()!!.orderAdapter.filteredIssues.map { it.issue!!.genre })
    }
}

