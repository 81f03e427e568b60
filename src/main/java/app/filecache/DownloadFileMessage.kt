/*
 * Builds a log message naming the path, only when invoked.
 */
package app.filecache

class DownloadFileMessage(val path: String) : () -> Any {
    override fun invoke(): Any = "downloadAndReadFileToStringObservable: $path"
}
