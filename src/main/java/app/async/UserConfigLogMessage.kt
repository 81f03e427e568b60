/*
 * Builds the log line for a boolean option update, naming the option and its new value.
 */
package app.async

import kotlin.jvm.internal.Lambda

class UserConfigLogMessage(
    private val params: UserConfigUseCase.UserConfigParams,
    private val value: Boolean
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "configUpdate option=${params.optionName} value=${value}"
    }
}
