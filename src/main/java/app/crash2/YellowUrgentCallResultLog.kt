/*
 * Supplies the log line marking return from an urgent call request.
 */
package app.crash2

internal object YellowUrgentCallResultLog : Function0<String> {
    override fun invoke(): String =
        "<= yellowAsUrgentCallRequest"
}
