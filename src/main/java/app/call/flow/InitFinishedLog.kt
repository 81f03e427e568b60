/*
 * Returns fixed log text; CallEndedAction logs it first when a call ends.
 */
package app.call.flow

internal object InitFinishedLog : () -> String {
    override fun invoke(): String {
        return "init finished"
    }
}
