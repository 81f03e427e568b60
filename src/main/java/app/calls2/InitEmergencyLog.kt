/*
 * Formats the init log line when invoked. A null emergency flag prints as null.
 */
package app.calls2

internal class InitEmergencyLog(private val emergency: Boolean?) : Function0<String> {
    override fun invoke(): String = "init emergency=$emergency"
}
