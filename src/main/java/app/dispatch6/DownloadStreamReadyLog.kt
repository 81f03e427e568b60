/*
 * Log message for a download stream being ready, naming its file.
 */
package app.dispatch6

internal class DownloadStreamReadyLog(private val fileName: String?) :
    () -> String {
    override fun invoke(): String = "download stream ready fileName=$fileName"
}
