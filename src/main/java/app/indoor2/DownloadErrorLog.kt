/*
 * Builds, when invoked, the log message for a failed file download, with the file name and the
 * error's message.
 */
package app.indoor2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DownloadErrorLog(val fileName: String, val error: Throwable) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "File download failed: '$fileName' with error: ${error.message}"
    }
}
