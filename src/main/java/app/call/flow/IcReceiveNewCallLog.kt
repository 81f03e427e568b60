/*
 * Returns the same fixed log message text each time it is invoked.
 */
package app.call.flow

internal object IcReceiveNewCallLog : () -> String {
    override fun invoke(): String {
        return "IC ReceiveNewCall"
    }
}
