/*
 * Log message for a finished download, naming the saved file, possibly null.
 */
package app.dispatch6

internal class DownloadFinishLog(private val destinationPathName: String?) :
    () -> String {
    override fun invoke(): String = "download onFinish fileName=$destinationPathName"
}
