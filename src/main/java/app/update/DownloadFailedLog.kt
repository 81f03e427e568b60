/*
 * Lazy log text for a failed download, built from the throwable's message.
 */
package app.update

class DownloadFailedLog(val throwable: Throwable) : Function0<String> {
	override fun invoke(): String = "download failed: " + throwable.message
}
