/*
 * Supplies the log line marking the start of an urgent call request.
 */
package app.crash2

internal object YellowUrgentCallRequestLog : Function0<String> {
    override fun invoke(): String =
        "=> yellowAsUrgentCallRequest"
}
