package app.actions3

import android.widget.EditText
import app.connect.AppComponentHolder
import app.features3.FeatureManager
import app.issue.EmcFeature
import app.issue.EmcIssueManager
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 105: task list → tap alice's task → details → its action "add note": the note reaches the gateway's issue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class IssueDetailsTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    private fun android.view.Menu.items(): List<android.view.MenuItem> = (0 until size()).map { getItem(it) }.flatMap { listOf(it) + (it.subMenu?.items() ?: emptyList()) }
    private fun android.view.ActionMode.item(title: Int) = menu.items().single { it.itemId == title }

    @Test
    fun aNoteAddedOnTheDetailsReachesTheGateway() {
        started.logInWithRest(rest, mapOf("emc_project" to "site"))
        val emc = AppComponentHolder.getComponent(FeatureManager::class.java)!!.getFeature(EmcFeature::class.java)!!
        started.idleUntil { (emc.controller as? EmcIssueManager)?.gateway != null }
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.task_manager)
        val list = screen.supportFragmentManager.fragments.filterIsInstance<TaskListFragment>().single()
        val rows = list.recyclerView!!
        started.idleUntil { rows.measure(0, 0); rows.layout(0, 0, 480, 800); rows.childCount > 0 }
        rows.getChildAt(0).requireViewById<android.view.View>(R.id.llOrder).performClick()
        screen.settle()
        val listMode = list.actionHelper!!.actionMode!!
        list.actionHelper!!.onActionItemClicked(listMode, listMode.item(R.string.show_details_task))
        screen.settle()
        // the details screen offers the issue's actions in its action mode
        val details = screen.supportFragmentManager.fragments.filterIsInstance<IssueDetailsFragment>().single()
        started.idleUntil { details.actionController?.actionMode != null }
        val mode = details.actionController!!.actionMode!!
        details.actionController!!.onActionItemClicked(mode, mode.item(R.string.feature_emc_add_note))
        screen.settle()
        val dialog = details.parentFragmentManager.findFragmentByTag(app.emc.AddNoteDialog::class.java.name)!!
        dialog.requireView().requireViewById<EditText>(R.id.et_text).setText("door closes now")
        dialog.requireView().requireViewById<android.view.View>(R.id.btn_yes).performClick()
        val notes = { rest.get("api/emc/issues/41.json")["issue"].asJsonObject["notes"]?.takeUnless { it.isJsonNull }?.asString }
        started.idleUntil { notes() != null }
        assertEquals("alice: door closes now", notes())
        assertEquals("Check the fire door", rest.get("api/emc/issues/41.json")["issue"].asJsonObject["subject"].asString)
    }
}
