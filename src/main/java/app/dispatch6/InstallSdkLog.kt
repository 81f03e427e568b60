/*
 * Builds a log message with the device SDK level and whether the APK file exists.
 */
package app.dispatch6

import android.os.Build
import java.io.File

class InstallSdkLog(
    private val apkFile: File
) : Function0<Any> {
    override fun invoke(): Any = "install sdk=${Build.VERSION.SDK_INT} exist=${apkFile.exists()}"
}
