/*
 * Builds, on each call, a log message for a failed attachment download that includes the error's
 * message.
 */
package app.callbacks

class AttachmentDownloadFailureLog(val error: Throwable) : () -> Any {
    override fun invoke(): Any = "downloadAttachment failed: ${error.message}"
}
