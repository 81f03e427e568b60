/*
 * Builds, when invoked, the log message with a location's age flag and time delta.
 */
package app.indoor2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class OldLocationMessage(val isOld: Boolean, val deltaTime: Long) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "isCurrentLocationOld: isOld=$isOld, deltaTime=$deltaTime"
    }
}
