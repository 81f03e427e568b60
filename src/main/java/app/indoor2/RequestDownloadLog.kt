/*
 * Builds, when invoked, the log message that a download of the given file was requested.
 */
package app.indoor2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class RequestDownloadLog(val fileName: String) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "Requested file downloading: '$fileName'"
    }
}
