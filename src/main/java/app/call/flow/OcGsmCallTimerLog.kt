/*
 * Returns the same fixed log message text each time it is invoked.
 */
package app.call.flow

internal object OcGsmCallTimerLog : () -> String {
    override fun invoke(): String {
        return "OC GsmCall timer to cancelCall"
    }
}
