/*
 * Lazy log text for a failed stream download, built from the exception's message.
 */
package app.update

class StreamDownloadFailedLog(val exception: Exception) : Function0<String> {
	override fun invoke(): String = "download from stream failed: " + exception.message
}
