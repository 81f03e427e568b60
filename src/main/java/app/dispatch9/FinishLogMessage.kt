/*
 * Lazily builds the log line for each throttled finish value, printing null as is.
 */
package app.dispatch9

class FinishLogMessage(val isFinish: Boolean?) : () -> String {
    override fun invoke(): String =
        "IncomingEmergencyPresenter doOnNext isFinish=$isFinish"
}
