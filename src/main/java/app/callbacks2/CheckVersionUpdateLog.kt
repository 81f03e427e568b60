/*
 * Supplies, as a no-argument function, a log message that carries the fixed request code 6.
 */
package app.callbacks2

import kotlin.jvm.internal.Lambda

internal class CheckVersionUpdateLog : Lambda<Any>(0), () -> Any {
    private val requestCode: Int = 6
    override operator fun invoke(): Any {
        return "checkVersionUpdate requestCode=$requestCode"
    }
}
