/*
 * Lazily builds the log line naming an alarm action and its emergency flag.
 */
package app.crash2

internal class AlarmActionLog(
    private val action: String,
    private val emergency: Boolean
) : Function0<String> {
    override fun invoke(): String =
        "onReceiveAlarmAction action=$action em=$emergency"
}
