/*
 * Builds, when invoked, the log message that a file's download is skipped because it exists.
 */
package app.indoor2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SkipDownloadLog(val fileName: String) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "Skipping download - file '$fileName' already exist"
    }
}
