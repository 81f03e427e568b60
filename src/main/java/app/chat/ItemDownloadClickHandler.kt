/*
 * Routes a message click from MessageListFragment: after the action is logged, an image with a
 * media file is either shown by an external viewer or handed to the fragment's view model to
 * download. Any other item is only logged.
 */
package app.chat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import app.config.ConfigHelper
import app.ui.showToastResId
import com.norvivex.flex.ptt100.R
import download.EventBus
import java.io.File

/**
 * Handles a click on an image message: opens the downloaded file or requests its download.
 */
class ItemDownloadClickHandler(private val fragment: MessageListFragment) : (ChatMessage) -> Unit {

    override fun invoke(item: ChatMessage) {
        EventBus.logUserAction(ItemDownloadClickedLogger(item))
        if (item is ChatMessage.Image) {
            val file = item.mediaFile
            if (file != null) {
                // Both checks must pass, so a file that exists but lacks the downloaded flag is
                // sent for download again.
                if (file.exists() && item.isDownloaded) {
                    openFile(file, item.mimeType)
                } else {
                    // The row id and target file are emitted as one pair on the view model's
                    // request stream.
                    viewModel.imageDownloadRequests.onNext(item.rowId to file)
                }
            }
        }
    }

    private fun openFile(file: File, mimeType: String?) {
        val context = fragment.requireContext()
        val uri = ConfigHelper.getFileUri(context, file)
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            setDataAndType(uri, mimeType)
            // The read-grant flag lets the receiving app read the URI, and NEW_TASK is set along
            // with it.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app can view this MIME type, a toast is shown instead of letting the
            // exception propagate.
            context.showToastResId(R.string.file_open_no_activity_found, Toast.LENGTH_LONG)
        }
    }

    private val viewModel get() = fragment.viewModel
}
