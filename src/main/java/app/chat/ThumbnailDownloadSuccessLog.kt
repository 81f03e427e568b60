/*
 * Supplies a fixed log text for a successful thumbnail download.
 */
package app.chat

object ThumbnailDownloadSuccessLog : () -> Any {

    override fun invoke() = "downloadThumbnail success"
}
