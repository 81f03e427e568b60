/*
 * Returns the same fixed log message text each time it is invoked.
 */
package app.call.flow

internal object InitConnectionLostLog : () -> String {
    override fun invoke(): String {
        return "init connectionLost to CancelCall"
    }
}
