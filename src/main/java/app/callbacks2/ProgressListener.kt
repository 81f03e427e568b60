/*
 * Forwards each download progress value to the view model by posting it to secondaryErrorCode.
 */
package app.callbacks2

import download.DownloadProgressListener

/** 把进度值转发给 ConnectionViewModel */
class ProgressListener(
    private val viewModel: ConnectionViewModel,
) : DownloadProgressListener {
    override fun onProgress(progress: Int) {
        viewModel.secondaryErrorCode.postValue(progress)
    }
}
