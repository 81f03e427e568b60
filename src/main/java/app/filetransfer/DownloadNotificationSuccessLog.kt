/*
 * Single shared log line for a successful notifying download, taking no inputs.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

object DownloadNotificationSuccessLog : Lambda<String>(0), () -> String { override fun invoke() = "downloadFileFromStreamAndShowNotification success" }
