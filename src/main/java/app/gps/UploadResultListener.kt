/*
 * Receives results of activities launched by ChatViewModel and logs every one of them. Only for
 * result code -1 does it upload the returned intent, with the original request code and the view
 * model's channel and user ids.
 */
package app.gps

import android.content.Context
import android.content.Intent
import app.callbacks2.ActivityResultListener
import download.EventBus

internal class UploadResultListener(
    val viewModel: ChatViewModel
) : ActivityResultListener {

    private object ActivityResultLog : () -> Any {
        override fun invoke() = "startImageActivity onActivityResult"
    }

    override fun onActivityResult(ctx: Context, requestCode: Int, resultCode: Int, data: Intent) {
        EventBus.debug(ActivityResultLog)
        // Any other result code is dropped without an upload.
        if (resultCode == -1) {
            val vm = viewModel
            vm.uploadFile(requestCode, vm.channelId, vm.userId, data)
        }
    }
}
