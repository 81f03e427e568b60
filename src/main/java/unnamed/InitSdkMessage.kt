/*
 * Produces a log line with the device SDK level and flavor.
 */
package unnamed

import android.os.Build

internal object InitSdkMessage : kotlin.Function0<Any?> {
    override fun invoke(): Any? = "init sdk=" + Build.VERSION.SDK_INT + " flavor=ptt100"
}
