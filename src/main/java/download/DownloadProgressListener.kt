package download

/**
 * Receives the download progress as a whole percent.
 */
interface DownloadProgressListener {
    fun onProgress(progress: Int)
}
