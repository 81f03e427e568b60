/*
 * Builds, when invoked, the log message for a finished download of the given file.
 */
package app.indoor2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class DownloadedLog(val fileName: String) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "File downloaded: '$fileName'"
    }
}
