/*
 * Builds the Rx notifying-download failure log line from the error's message, possibly null.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

class DownloadNotificationRxFailedLog(val error: Throwable) : Lambda<String>(0), () -> String { override fun invoke() = "downloadFileFromStreamAndShowNotificationRx failed: ${error.message}" }
