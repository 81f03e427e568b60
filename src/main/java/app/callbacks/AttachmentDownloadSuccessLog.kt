/*
 * Supplies a fixed log message for a successful attachment download.
 */
package app.callbacks

object AttachmentDownloadSuccessLog : () -> Any {
    override fun invoke(): Any = "downloadAttachment success"
}
