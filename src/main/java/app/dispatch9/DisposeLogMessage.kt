/*
 * Supplies the fixed log text written when the presenter's logging subscription is disposed.
 */
package app.dispatch9

object DisposeLogMessage : () -> String {
    override fun invoke(): String =
        "IncomingEmergencyPresenter doOnDispose"
}
