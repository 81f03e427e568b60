/*
 * A fixed log line for the handler's user state observable.
 */
package app.calls2

object UserStateLogMessage : () -> String {
    override fun invoke(): String = "HANDLER userStateObservable"
}
