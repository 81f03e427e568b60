/*
 * Builds a log line stating only whether the given file is null.
 */
package app.filetransfer

import java.io.File
import kotlin.jvm.internal.Lambda

class DownloadFileNullLog(val file: File?) : Lambda<String>(0), () -> String { override fun invoke() = "downloadFile fileNull=${file == null}" }
