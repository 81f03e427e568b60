/*
 * Supplies the log text for a failed thumbnail download, including the error's message.
 */
package app.chat

class ThumbnailDownloadFailureLog(private val error: Throwable) : () -> Any {

    override fun invoke() = "downloadThumbnail failed: ${error.message}"
}
