/*
 * Provides four notification builders for file transfers, all posting on the download channel.
 * Each keeps its inputs in fields that callers set before build(). build() copies them into
 * locals, fills in the compat builder's title, text, icon, intents and priority, then calls the
 * base build. The tempId serves both as the PendingIntent request code and as the id extra, so
 * each transfer's intents stay separate and TransferActionActivity can tell which notification an
 * action belongs to.
 */
package app.transfer

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.content.FileProvider
import app.config.ConfigHelper
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.transfer.TransferActionActivity
import download.EventBus
import java.io.File
import logging.Logger2

class NotificationBuilders {

    companion object

    /**
     * Notification for a finished upload. It shows the uploaded name and, when dismissed, asks
     * TransferActionActivity to remove the entry for tempId.
     */
    class UploadCompleteBuilder(context: Context) : NotificationBuilder(context,
            "norvivex_download_notification_channel") {
        var tempId: Int = 0
        /**
         * Must be set before build(); reading it unset throws
         * UninitializedPropertyAccessException.
         */
        lateinit var name: String

        override fun build(): Notification {
            val context = mContext
            val id = tempId
            val name = name
            Logger2.log("g", "setup finish upload notification tempId=$id")
            val removeNotif = Intent(context, TransferActionActivity::class.java)
            removeNotif.action = "intent.action.transfer.notification.remove"
            removeNotif.putExtra("id", id)
            setContentTitle(context.getString(R.string.file_transfer_uploaded))
            setContentText(name)
            setSmallIcon(R.drawable.ic_notif_upload)
            // From API 31 on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // added there. FLAG_UPDATE_CURRENT makes a rebuilt notification with the same id
            // replace the old intent's extras.
            val deleteIntent = if(SDK_INT > Build.VERSION_CODES.R)
                PendingIntent.getActivity(context, id, removeNotif, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) else
                PendingIntent.getActivity(context, id, removeNotif, PendingIntent.FLAG_UPDATE_CURRENT)
            setDeleteIntent(deleteIntent)
            setPriority(if(SDK_INT >= Build.VERSION_CODES.N) 4
            else 2)
            return super.build()
        }

        override fun setTempId(tempId: Int): NotificationBuilder {
            this.tempId = tempId
            return this
        }

    }

    /**
     * Notification for a finished download. A tap opens the file in a viewer and dismissal removes
     * the entry; file must be set, for example through TransferTask.setOutputFile, before build().
     */
    class CompletedNotificationBuilder(context: Context) : NotificationBuilder(context,
            "norvivex_download_notification_channel") {

        var tempId: Int = 0
        lateinit var file: File
        /**
         * May stay null, in which case the view intent carries no type unless the file is an APK.
         */
        var mime: String? = null

        override fun build(): Notification {
            val context = mContext
            val id = tempId
            val file = file
            val mime = mime
            EventBus.log { "setup finish notification tempId=$id mime=$mime exist=${file.exists()}" }
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
            var mimeType = mime
            // APK files are opened with the package-archive type
            if (file.extension.equals("apk", true)) {
                mimeType = "application/vnd.android.package-archive"
            }
            // Before API 24, a plain file URI works once the file is made world-readable. From API
            // 24 on, exposing a file URI throws, so a FileProvider content URI with a read grant
            // is used instead.
            if (SDK_INT < Build.VERSION_CODES.N) {
                file.setReadable(true, false)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(Uri.fromFile(file), mimeType)
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.setDataAndType(FileProvider.getUriForFile(context, ConfigHelper.getProviderAuthority(context),
                    file),
                    mimeType)
            }
            val removeNotif = Intent(context, TransferActionActivity::class.java)
            removeNotif.action = "intent.action.transfer.notification.remove"
            removeNotif.putExtra("id", id)
            setContentTitle(context.getString(R.string.file_transfer_downloaded))
            setContentText(file.name)
            setSmallIcon(R.drawable.ic_notif_download)
            // Shares the request code with the delete intent, but the two wrapped intents differ
            // in action and target, so neither PendingIntent overwrites the other.
            setContentIntent(if(SDK_INT > Build.VERSION_CODES.R)
                PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) else
                PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
            val deleteIntent = if(SDK_INT > Build.VERSION_CODES.R)
                PendingIntent.getActivity(context, id, removeNotif, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) else
                PendingIntent.getActivity(context, id, removeNotif, PendingIntent.FLAG_UPDATE_CURRENT)
            setDeleteIntent(deleteIntent)
            setPriority(if(SDK_INT >= Build.VERSION_CODES.N) 4
            else 2)
            return super.build()
        }

        override fun setTempId(tempId: Int): NotificationBuilder {
            this.tempId = tempId
            return this
        }
    }

    /**
     * Notification for a failed transfer. upload picks the upload or download error title, and
     * error supplies the text, which must be set before build().
     */
    class ErrorNotificationBuilder(context: Context) : NotificationBuilder(context,
            "norvivex_download_notification_channel") {

        internal var tempId: Int = 0
        lateinit var error: String
        internal var upload: Boolean = false

        override fun build(): Notification {
            val context = mContext
            val id = tempId
            val error = error
            val upload = upload
            Logger2.log("g", "setup error notification tempId=$id")
            val removeNotif = Intent(context, TransferActionActivity::class.java)
            removeNotif.action = "intent.action.transfer.notification.remove"
            removeNotif.putExtra("id", id)
            setContentTitle(context.getString(if (upload) R.string.file_transfer_upload_error else R.string.file_transfer_download_error))
            setContentText(error)
            setSmallIcon(R.drawable.ic_notif_download)
            // Auto-cancel removes the notification when the user taps it.
            setAutoCancel(true)
            val deleteIntent = if(SDK_INT > Build.VERSION_CODES.R)
                PendingIntent.getActivity(context, id, removeNotif, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) else
                PendingIntent.getActivity(context, id, removeNotif, PendingIntent.FLAG_UPDATE_CURRENT)
            setDeleteIntent(deleteIntent)
            setPriority(if(SDK_INT >= Build.VERSION_CODES.N) 4
            else 2)
            return super.build()
        }

        override fun setTempId(tempId: Int): NotificationBuilder {
            this.tempId = tempId
            return this
        }

    }

    /**
     * Ongoing progress notification that alerts only on its first posting and carries a Cancel
     * action sending intent.action.transfer.cancel for tempId.
     */
    class ProgressNotificationBuilder(context: Context) : NotificationBuilder(context,
            "norvivex_download_notification_channel") {

        internal var tempId: Int = 0
        lateinit var title: String
        lateinit var text: String
        internal var upload: Boolean = false

        override fun build(): Notification {
            val context = mContext
            val id = tempId
            val title = title
            val text = text
            val upload = upload
            Logger2.log("g", "setup transfer notification tempId=$id")
            setContentTitle(title)
            setContentText(text)
            setSmallIcon(if(upload) R.drawable.ic_notif_upload else R.drawable.ic_notif_download)
            setOnlyAlertOnce(true)
            setOngoing(true)
            // the cancel action is added only once
            if(mActions.isEmpty()) {
                val intent = Intent(context, TransferActionActivity::class.java)
                intent.action = "intent.action.transfer.cancel"
                intent.putExtra("id", id)
                // FLAG_ONE_SHOT lets the cancel intent be sent only once.
                val cancelPendingIntent = if(SDK_INT > Build.VERSION_CODES.R)
                    PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE) else
                    PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT)
                addAction(
                    R.drawable.ic_notif_logout,
                    context.getString(android.R.string.cancel),
                    cancelPendingIntent
                )
            }
            setPriority(if(SDK_INT >= Build.VERSION_CODES.N) 4
            else 1)
            return super.build()
        }

        override fun setTempId(tempId: Int): NotificationBuilder {
            this.tempId = tempId
            return this
        }

    }

}
