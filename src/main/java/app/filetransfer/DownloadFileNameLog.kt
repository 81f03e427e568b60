/*
 * Builds a log line with the file name and whether the file is null.
 */
package app.filetransfer

import java.io.File
import kotlin.jvm.internal.Lambda

class DownloadFileNameLog(val fileName: String, val file: File?) : Lambda<String>(0), () -> String { override fun invoke() = "downloadFile fileName=$fileName fileNull=${file == null}" }
