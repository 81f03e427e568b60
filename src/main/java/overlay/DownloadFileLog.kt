package overlay

/**
 * Produces the same text as the inline log lambda in downloadAndReadFileToStringObservable.
 */
private class DownloadFileLog(private val path: String) : (() -> Any) {
    override fun invoke() = "downloadAndReadFileToStringObservable: $path"
}
