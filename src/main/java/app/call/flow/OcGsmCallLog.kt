/*
 * Returns the same fixed log message text each time it is invoked.
 */
package app.call.flow

internal object OcGsmCallLog : () -> String {
    override fun invoke(): String {
        return "OC GsmCall"
    }
}
