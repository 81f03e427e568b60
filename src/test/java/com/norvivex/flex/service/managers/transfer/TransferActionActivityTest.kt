package com.norvivex.flex.service.managers.transfer

import android.app.NotificationManager
import android.content.Context
import android.widget.LinearLayout
import app.actions3.IssueDetailsFragment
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 100: a tap on a task's attachment on its details screen starts the download with its
 * notification; the file client (TLS only) can't reach the plain-HTTP gateway, so the notification
 * tells the download error, and swiping it away (its delete intent) takes it off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TransferActionActivityTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    private val notifications get() = shadowOf(started.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun anAttachmentsDownloadShowsItsNotificationWhichItsRemoveActionTakesOff() {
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
        list.actionHelper!!.onActionItemClicked(mode, (0 until mode.menu.size()).map { mode.menu.getItem(it) }.single { it.itemId == R.string.show_details_task })
        screen.settle()
        val details = screen.supportFragmentManager.fragments.filterIsInstance<IssueDetailsFragment>().single()
        val attachments = details.requireView().requireViewById<LinearLayout>(R.id.attachments)
        started.idleUntil { attachments.childCount == 1 }
        attachments.getChildAt(0).performClick()

        val error = started.app.getString(R.string.file_transfer_download_error)
        val downloads = { notifications.allNotifications.filter { it.extras.getString("android.title") == error } }
        started.idleUntil { downloads().isNotEmpty() }
        val shown = downloads().single()
        assertEquals("error: CLEARTEXT communication not enabled for client", shown.extras.getString("android.text"))
        val remove = shadowOf(shown.deleteIntent).savedIntent
        assertEquals("intent.action.transfer.notification.remove", remove.action)
        val activity = Robolectric.buildActivity(TransferActionActivity::class.java, remove).setup().get()
        assertTrue(downloads().isEmpty())
        assertTrue(activity.isFinishing)
    }
}
