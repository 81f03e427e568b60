/*
 * Builds the log line for an integer option update with the option name and value.
 */
package app.async

import kotlin.jvm.internal.Lambda

class UserOptionLogMessage(
    private val params: UserOptionUseCase.UserOptionParams,
    private val value: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "configUpdate option=${params.optionName} value=${value}"
    }
}
