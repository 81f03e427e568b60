/*
 * Builds, when invoked, the fixed log message that the levels list was refreshed.
 */
package app.indoor2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object LevelsRefreshedLog : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "Levels list refreshed"
    }
}
