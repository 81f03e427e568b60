/*
 * Builds, when invoked, the fixed log message stop.
 */
package app.indoor2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object StopLog : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "stop"
    }
}
