/*
 * Log message for a failed download, with the throwable's message text.
 */
package app.dispatch6

internal class DownloadFailedLog(private val it: Throwable) : () -> String {
    override fun invoke(): String = "download failed: ${it.message}"
}
