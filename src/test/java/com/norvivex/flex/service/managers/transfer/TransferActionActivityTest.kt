package com.norvivex.flex.service.managers.transfer

import android.app.NotificationManager
import android.content.Context
import android.widget.LinearLayout
import app.actions3.IssueDetailsFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.selectFirstTask
import host.settle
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
 * A tap on a task's attachment on its details screen starts the download with its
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
        val (screen, list) = started.selectFirstTask(rest)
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

    /** A download's error notification swiped away, the next two downloads (started together) each show their own. */
    @Test
    fun twoDownloadsAfterASwipedErrorShowTwoNotifications() {
        val (screen, list) = started.selectFirstTask(rest)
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
        Robolectric.buildActivity(TransferActionActivity::class.java, shadowOf(downloads().single().deleteIntent).savedIntent).setup()
        assertTrue(downloads().isEmpty())

        attachments.getChildAt(0).performClick()
        attachments.getChildAt(0).performClick()
        started.idleUntil { downloads().size == 2 }
        assertEquals(2, downloads().size)
    }
}
