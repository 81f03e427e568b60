/*
 * Supplies a fixed download-attachment log text as a no-argument function object.
 */
package app.chat

object DownloadAttachmentLog : () -> Any {

    override fun invoke() = "downloadAttachmentAction run"
}
