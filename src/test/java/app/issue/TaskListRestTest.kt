package app.issue

import app.connect.AppComponentHolder
import app.features3.FeatureManager
import app.taskdetail.TaskListFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With the REST gateway the task list opened from the drawer shows alice's task from /api/emc (issues.json of the stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TaskListRestTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun taskListShowsTheTasksOfTheGateway() {
        started.logInWithRest(rest, mapOf("emc_project" to "site"))
        // the task feature has its project and lookups from the gateway before the list is opened
        val emc = AppComponentHolder.getComponent(FeatureManager::class.java)!!.getFeature(EmcFeature::class.java)!!
        started.idleUntil { (emc.controller as? EmcIssueManager)?.gateway != null }
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.task_manager)
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().singleOrNull() }
        // the list asks the gateway for alice's tasks and shows task 41's subject
        val shown = { list()?.orderAdapter?.filteredIssues?.map { it.issue?.genre }.orEmpty() }
        started.idleUntil { shown() == listOf("Check the fire door") }
        assertTrue(rest.server.requests.toString(), rest.server.requests.contains("GET api/emc/issues.json"))
        assertEquals(listOf("Check the fire door"), shown())
    }

    /** The gateway's task has an estimate in part hours (1.5, as its spent hours are): the list still shows it. */
    @Test
    fun aTaskEstimatedInPartHoursIsListed() {
        rest.send("PUT", "api/emc/issues/41.json", """{"issue": {"estimated_hours": 1.5}}""")
        started.logInWithRest(rest, mapOf("emc_project" to "site"))
        val emc = AppComponentHolder.getComponent(FeatureManager::class.java)!!.getFeature(EmcFeature::class.java)!!
        started.idleUntil { (emc.controller as? EmcIssueManager)?.gateway != null }
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.task_manager)
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().singleOrNull() }
        val shown = { list()?.orderAdapter?.filteredIssues?.map { it.issue?.genre }.orEmpty() }
        started.idleUntil { shown() == listOf("Check the fire door") }
        assertEquals(listOf("Check the fire door"), shown())
    }
}
