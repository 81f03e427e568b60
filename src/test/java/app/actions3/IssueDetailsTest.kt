package app.actions3

import android.widget.EditText
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.mainScreen
import host.tapDrawerItem
import host.selectFirstTask
import host.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Task list → tap alice's task → details → its action "add note": the note reaches the gateway's issue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class IssueDetailsTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    private fun android.view.Menu.items(): List<android.view.MenuItem> = (0 until size()).map { getItem(it) }.flatMap { listOf(it) + (it.subMenu?.items() ?: emptyList()) }
    private fun android.view.ActionMode.item(title: Int) = menu.items().single { it.itemId == title }

    /** Task list → the first task (or the task selected) → "show details": the details screen offers the issue's actions in its action mode. */
    private fun openFirstTaskDetails(selected: Pair<MainDrawerActivity, app.taskdetail.TaskListFragment> = started.selectFirstTask(rest)): Pair<MainDrawerActivity, IssueDetailsFragment> {
        val (screen, list) = selected
        val listMode = list.actionHelper!!.actionMode!!
        list.actionHelper!!.onActionItemClicked(listMode, listMode.item(R.string.show_details_task))
        screen.settle()
        val details = screen.supportFragmentManager.fragments.filterIsInstance<IssueDetailsFragment>().single()
        started.idleUntil { details.actionController?.actionMode != null }
        return screen to details
    }

    @Test
    fun aNoteAddedOnTheDetailsReachesTheGateway() {
        val (screen, details) = openFirstTaskDetails()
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

    /** The details' live picture (up to the camera), status change, then its edit screen: progress 50 and priority High saved on the gateway. */
    @Test
    fun livePictureStatusAndEditedFieldsFromTheDetails() {
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo())
        val (screen, details) = openFirstTaskDetails()
        val issue = { rest.get("api/emc/issues/41.json")["issue"].asJsonObject }
        // live picture, with a camera, runs up to the camera app it starts
        details.actionController!!.onActionItemClicked(details.actionController!!.actionMode!!, details.actionController!!.actionMode!!.item(R.string.feature_emc_live_picture))
        screen.settle()
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, org.robolectric.Shadows.shadowOf(screen).nextStartedActivityForResult.intent.action)
        details.actionController!!.onActionItemClicked(details.actionController!!.actionMode!!, details.actionController!!.actionMode!!.item(R.string.feature_emc_change_status))
        screen.settle()
        val dialog = details.parentFragmentManager.findFragmentByTag(app.emc.OrderStatusDialog::class.java.name)!!
        val rows = dialog.requireView().requireViewById<android.widget.ListView>(android.R.id.list)
        val inProgress = (0 until rows.adapter.count).single { screen.getString(rows.adapter.getItem(it) as Int) == screen.getString(R.string.redmine_status_in_progress) }
        rows.performItemClick(rows.adapter.getView(inProgress, null, rows), inProgress, 0)
        started.idleUntil { issue()["status_id"]?.asInt == 2 }
        screen.settle()
        started.idleUntil { details.actionController?.actionMode?.menu?.items()?.any { it.itemId == R.string.edit_issue } == true }
        details.actionController!!.onActionItemClicked(details.actionController!!.actionMode!!, details.actionController!!.actionMode!!.item(R.string.edit_issue))
        screen.settle()
        val edit = screen.supportFragmentManager.fragments.filterIsInstance<EditIssueDetailsFragment>().single()
        (edit.fieldViews[screen.getString(R.string.process_percent)] as android.widget.Spinner).setSelection(5)
        val priority = edit.fieldViews[screen.getString(R.string.priority)] as android.widget.Spinner
        priority.setSelection((0 until priority.adapter.count).single { priority.adapter.getItem(it) == "High" })
        val sheet = { edit.javaClass.getDeclaredField("actionSheet").apply { isAccessible = true }.get(edit) as app.feature3.ActionModeController }
        started.idleUntil { sheet().actionMode != null }
        sheet().onActionItemClicked(sheet().actionMode!!, sheet().actionMode!!.item(R.string.save_issue))
        started.idleUntil { issue()["done_ratio"]?.asInt == 50 }
        assertEquals(2, issue()["status_id"].asInt)
        assertEquals(3, issue()["priority_id"].asInt) // the priority chosen, High
        assertEquals(null, issue()["notes"]?.takeUnless { it.isJsonNull }) // the tracker chosen stays out of the notes
    }

    /** With OFS orders (use_ofs1), order 8 ("Collect keys at gate 1") in the task list → its details → "edit": the main screen's controller and the screen the edit screen opened on. */
    private fun openOrder8EditScreen(): Pair<org.robolectric.android.controller.ActivityController<MainDrawerActivity>, MainDrawerActivity> {
        assertEquals(app.connection3.ConnectionInfo.ConnectionState.Synchronised, started.logIn(serverConfig = mapOf("use_ofs1" to "1")))
        val controller = started.mainScreen()
        val main = controller.get().apply { tapDrawerItem(R.string.task_manager) }
        val list = main.supportFragmentManager.fragments.filterIsInstance<app.taskdetail.TaskListFragment>().single()
        started.server!!.putOrder("""{"id": 8, "status": "Assigned", "users": {"1": "Pending"}, "config": {"s": "Collect keys at gate 1"}}""")
        started.idleUntil { list.recyclerView!!.run { measure(0, 0); layout(0, 0, 480, 800); childCount > 0 } }
        list.recyclerView!!.getChildAt(0).requireViewById<android.view.View>(R.id.llOrder).performClick()
        main.settle()
        val (screen, details) = openFirstTaskDetails(main to list)
        started.idleUntil { details.actionController?.actionMode?.menu?.items()?.any { it.itemId == R.string.edit_issue } == true }
        details.actionController!!.onActionItemClicked(details.actionController!!.actionMode!!, details.actionController!!.actionMode!!.item(R.string.edit_issue))
        screen.settle()
        return controller to screen
    }

    /** The server changes order 8 while alice's edit screen shows it (turned since it opened): the screen shows the new subject, its rows not repeated. */
    @Test
    fun aServerUpdateRefreshesTheEditScreenWithoutRepeatingItsRows() {
        val (controller, screen) = openOrder8EditScreen()
        // the phone turned: the edit screen is made again
        controller.configurationChange(android.content.res.Configuration(screen.resources.configuration).apply { orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE })
        controller.get().settle()
        val edit = controller.get().supportFragmentManager.fragments.filterIsInstance<EditIssueDetailsFragment>().single()
        val rows = edit.requireView().requireViewById<android.widget.LinearLayout>(R.id.root)
        val shown = rows.childCount
        started.server!!.putOrder("""{"id": 8, "status": "Assigned", "users": {"1": "Pending"}, "config": {"s": "Collect keys at gate 2"}}""")
        started.idleUntil { (0 until rows.childCount).any { rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.value)?.text == "Collect keys at gate 2" } }
        assertEquals(shown, rows.childCount)
    }

    /** The task's NFC tag touched on the NFC screen: the issue menu's close (EmcFeature.handleEmcMessage, "close") closes task 41 on the gateway. */
    @Test
    fun anEmcTagTouchedOnTheNfcScreenClosesTheTask() {
        started.selectFirstTask(rest)
        org.robolectric.Shadows.shadowOf(started.app.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true)
        org.robolectric.Shadows.shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(started.app)).setEnabled(true)
        val nfcScreen = org.robolectric.Robolectric.buildActivity(com.norvivex.flex.features.nfc.NFCActivity::class.java).setup()
        val tag = android.nfc.NdefMessage(android.nfc.NdefRecord.createTextRecord("en", """{"type":"EMC","tag":"41"}"""))
        nfcScreen.newIntent(android.content.Intent(android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf<android.os.Parcelable>(tag)))
        val status = { rest.get("api/emc/issues/41.json")["issue"].asJsonObject["status_id"]?.asInt }
        started.idleUntil { status() == 5 }
        assertEquals(5, status())
    }

    /** The edit screen opened from order 8's details: the server then changes the order and the edit screen, not the details it replaced, shows the new subject. */
    @Test
    fun aServerUpdateReachesTheEditScreenOpenedFromTheDetails() {
        val (_, screen) = openOrder8EditScreen()
        val edit = screen.supportFragmentManager.fragments.filterIsInstance<EditIssueDetailsFragment>().single()
        val rows = edit.requireView().requireViewById<android.widget.LinearLayout>(R.id.root)
        val shows = { text: String -> (0 until rows.childCount).any { rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.value)?.text == text } }
        started.server!!.putOrder("""{"id": 8, "status": "Assigned", "users": {"1": "Pending"}, "config": {"s": "Collect keys at gate 2"}}""")
        started.idleUntil { shows("Collect keys at gate 2") }
        assertTrue(shows("Collect keys at gate 2"))
    }
}
