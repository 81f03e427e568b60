/*
 * Logs the Rx notifying download by the file's bare name, not its path.
 */
package app.filetransfer

import java.io.File
import kotlin.jvm.internal.Lambda

class DownloadNotificationRxFileLog(val file: File) : Lambda<String>(0), () -> String { override fun invoke() = "downloadFileFromStreamAndShowNotificationRx file=${file.name}" }
