/*
 * Supplies the log text for a failed image download, including the error's message.
 */
package app.chat

class ImageDownloadFailureLog(private val error: Throwable) : () -> Any {

    override fun invoke() = "downloadImage failed: ${error.message}"
}
