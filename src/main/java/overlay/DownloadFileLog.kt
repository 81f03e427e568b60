/*
 * Formats the path of a file being downloaded into a log line.
 */
package overlay

internal class DownloadFileLog(private val path: String) : (() -> Any) {
    override fun invoke() = "downloadAndReadFileToStringObservable: $path"
}
