package app.signature

import app.connect.AppComponentHolder
import app.features3.FeatureManager
import app.issue.EmcFeature
import app.issue.EmcIssueManager
import app.taskdetail.TaskListFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.signature.CaptureSignature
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 106: a tap on alice's task and its action "signature" open the signature screen for task 41. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TaskSignatureTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun theSignatureActionOpensTheSignatureScreenForTheTask() {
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
        val mode = list.actionHelper!!.actionMode!!
        val sign = (0 until mode.menu.size()).map { mode.menu.getItem(it) }.single { it.itemId == R.string.feature_signature_title }
        list.actionHelper!!.onActionItemClicked(mode, sign)
        screen.settle()
        val started = shadowOf(started.app).nextStartedActivity
        assertEquals(CaptureSignature::class.java.name, started.component!!.className)
        assertEquals(41, started.getIntExtra("signature.extra.attach_id", 0))
        assertEquals(EmcFeature::class.java, started.getSerializableExtra("signature.extra.attacher_feature"))
    }
}
