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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 104: with the REST gateway the task feature loads its project and lookup tables from /api/emc (the list itself stays empty: see the report of issue 41). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TaskListRestTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun taskFeatureLoadsItsLookupsFromTheGateway() {
        started.logInWithRest(rest, mapOf("emc_project" to "site"))
        // the task feature has its project and lookups from the gateway before the list is opened
        val emc = AppComponentHolder.getComponent(FeatureManager::class.java)!!.getFeature(EmcFeature::class.java)!!
        started.idleUntil { (emc.controller as? EmcIssueManager)?.gateway != null }
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.task_manager)
        val list = { screen.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().singleOrNull() }
        val lookups = setOf("GET api/emc/projects.json", "GET api/emc/issue_statuses.json", "GET api/emc/enumerations/issue_priorities.json", "GET api/emc/trackers.json")
        // the task feature's project and lookup tables come from the gateway
        started.idleUntil { list()?.isResumed == true && rest.server.requests.containsAll(lookups) }
        assertTrue(rest.server.requests.toString(), rest.server.requests.containsAll(lookups))
    }
}
