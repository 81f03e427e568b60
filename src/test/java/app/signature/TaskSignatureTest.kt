package app.signature

import app.issue.EmcFeature
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.signature.CaptureSignature
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.selectFirstTask
import host.settle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tap on alice's task and its action "signature" open the signature screen for task 41. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TaskSignatureTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun theSignatureActionOpensTheSignatureScreenForTheTask() {
        val (screen, list) = started.selectFirstTask(rest)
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
