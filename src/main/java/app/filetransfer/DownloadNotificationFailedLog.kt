/*
 * Builds a failure log line for the notifying stream download from the error message.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

class DownloadNotificationFailedLog(val error: Throwable) : Lambda<String>(0), () -> String { override fun invoke() = "downloadFileFromStreamAndShowNotification failed: ${error.message}" }
