/*
 * Log message telling whether the downloaded file currently exists on disk.
 */
package app.dispatch6

import java.io.File

internal class DownloadCopyExistLog(private val copy: File) :
    () -> String {
    override fun invoke(): String = "download copy exist=${copy.exists()}"
}
