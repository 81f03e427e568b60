package com.norvivex.flex.service.managers.transfer

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.filetransfer.FileTransferManager
import app.filetransfer.FileTransferService
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 100: an upload shows its progress notification; the notification's cancel action stops the upload and takes it away, the remove action hides it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TransferActionActivityTest {
    @get:Rule val started = StartedApp()

    private val notifications get() = shadowOf(started.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun upload(transfers: FileTransferManager, name: String): () -> Boolean {
        var failed = false
        transfers.uploadData(name.toByteArray(), name, object : FileTransferService.UploadCallback {
            override fun isCancelled() = false
            override fun onSuccess(sha1: String) {}
            override fun onError() { failed = true }
        })
        // the progress is published at most every 500 ms, on the main thread
        val end = System.currentTimeMillis() + 5_000
        while (notifications.allNotifications.none { it.extras.getString("android.text") == name } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return { failed }
    }

    @Test
    fun cancelActionStopsTheUploadAndRemoveHidesItsNotification() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val transfers = started.container.getComponent(FileTransferService::class.java) as FileTransferManager

        upload(transfers, "report.jpg")
        val shown = notifications.allNotifications.single()
        assertEquals(started.app.getString(com.norvivex.flex.ptt100.R.string.file_transfer_uploading), shown.extras.getString("android.title"))
        val cancel = shadowOf(shown.actions.single().actionIntent).savedIntent
        assertEquals("intent.action.transfer.cancel", cancel.action)
        val task = transfers.activeTransfers.values.single()

        Robolectric.buildActivity(TransferActionActivity::class.java, cancel).setup()

        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(transfers.activeTransfers.isEmpty())
        assertTrue(task.first.isDisposed)

        upload(transfers, "second.jpg")
        val id = transfers.activeTransfers.keys.single()
        val activity = Robolectric.buildActivity(TransferActionActivity::class.java,
            Intent("intent.action.transfer.notification.remove").putExtra("id", id)).setup().get()
        assertTrue(notifications.allNotifications.isEmpty())
        assertFalse(transfers.activeTransfers.getValue(id).first.isDisposed)
        assertTrue(activity.isFinishing)
    }
}
