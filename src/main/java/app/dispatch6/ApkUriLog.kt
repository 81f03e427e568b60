/*
 * Builds a log message holding the file URI of the given APK file.
 */
package app.dispatch6

import android.net.Uri
import java.io.File

class ApkUriLog(
    private val apkFile: File
) : Function0<Any> {
    override fun invoke() = "uri=${Uri.fromFile(apkFile)}"
}
