/*
 * Builds the log line for one emergency value, printing null as "null".
 */
package app.crash2

internal class CalriRenEmergencyLog(
    private val emergency: Boolean?
) : Function0<String> {
    override fun invoke(): String =
        "processCalriRen em=$emergency"
}
