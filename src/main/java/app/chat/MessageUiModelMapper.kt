/*
 * Converts a stored TextMessage into a ChatMessage for display: a Status entry when a status color
 * is set, otherwise an Image or Text entry chosen by the image test below. The two flags after
 * multiSelectMode are always passed as false, and a null sender name falls back to the
 * deleted-user string. Image files resolve inside the app's external Pictures and Downloads
 * directories.
 */
package app.chat

import android.content.Context
import android.os.Environment
import android.util.Log
import app.config.ConfigHelper
import app.config.Message2
import app.menu.ColorParser
import com.norvivex.flex.ptt100.R
import download.EventBus
import message.TextMessage
import java.io.File

class MessageUiModelMapper(appContext: Context) {
    val context: Context = appContext

    fun toUiModel(
        message: TextMessage,
        multiSelectMode: Boolean
    ): ChatMessage {
        val id = message.msgId
        val isMine = message.direction == 0
        val isChannel = (message.channelId != -1)
        val name = message.senderName ?: context.resources.getString(R.string.message_title_for_deleted_user)
        val timestamp = message.timestamp
        val content = message.text
        val sendingState = message.state
        val encrypted = message.isEncrypted
        val emergency = (message.priorityType == 2)
        val hasWarning = message.requireConfirmation
        // A non-blank status color takes priority over the image and text branches, and an
        // unparsable color is logged and becomes argb 0.
        if (!message.statusColor.isBlank()) {
            val argb = try {
                ColorParser.parseColor(message.statusColor)
            } catch (e: Exception) {
                EventBus.logError(SetupStatusColorErrorLog(message.statusColor, e))
                0
            }
            return ChatMessage.Status(
                id, multiSelectMode, false, false, isMine, isChannel,
                name, timestamp, content, sendingState, encrypted, emergency,
                hasWarning, argb
            )
        }
        // Shown as an image when a file was requested or the message is an image of a known MIME type
        val isImage = message.isFileRequest ||
                (message.type == 3 &&
                        (message.mimeType ?: "") in ConfigHelper.imageMimeTypes)
        if (!isImage) {
            return ChatMessage.Text(
                id, multiSelectMode, false, false, isMine, isChannel,
                name, timestamp, content, sendingState, encrypted, emergency,
                hasWarning
            )
        }
        val fileRequested = message.isFileRequest
        val transferState = message.fileTransferState
        // Any transfer state other than Downloaded or Downloading leaves both flags false.
        val downloaded = (transferState == Message2.DownloadState.Downloaded)
        val downloading = (transferState == Message2.DownloadState.Downloading)
        // Thumbnail and media both come from message.fileName: with "x.jpg", the thumbnail is
        // Pictures/thumbnail_x.jpg and the media file is Downloads/x.jpg.
        val thumbnailFileName = message.fileName
        val thumbnailFile = thumbnailFileName?.let {
            Log.v("FileUtils", "getDirectory ${Environment.getExternalStorageState()}")
            // getExternalFilesDir can return null when storage is unavailable, and the file then
            // stays null.
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.let { dir ->
                fileInDirectory(dir, "thumbnail_$thumbnailFileName")
            }
        }
        val mediaFileName = message.fileName
        val mediaFile = mediaFileName?.let {
            Log.v("FileUtils", "getDirectory ${Environment.getExternalStorageState()}")
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { dir ->
                fileInDirectory(dir, mediaFileName)
            }
        }
        val mimeTypeLocal = message.mimeType
        // Existence is checked once here, so these flags show the disk state at mapping time.
        val thumbnailFileExists = thumbnailFile?.exists() ?: false
        val mediaFileExists = mediaFile?.exists() ?: false
        return ChatMessage.Image(
            id, multiSelectMode, false, false, isMine, isChannel,
            name, timestamp, content, sendingState, encrypted, emergency,
            hasWarning, fileRequested, downloaded, downloading, thumbnailFile,
            mimeTypeLocal, mediaFile, thumbnailFileExists, mediaFileExists
        )
    }

    /**
     * Returns the file only when its canonical path lies strictly below dir. For example, the name
     * "../a" resolves to dir's parent and yields null, and so does a name that resolves to dir
     * itself.
     */
    private fun fileInDirectory(dir: File, name: String): File? {
        val file = File(dir, name)
        val base = dir.canonicalFile
        val target = file.canonicalFile
        return if (target != base && target.toPath().startsWith(base.toPath())) file else null
    }
}
