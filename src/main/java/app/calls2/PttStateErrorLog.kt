/*
 * Formats a failure of the PTT-state stream when invoked. A null error message prints as null.
 */
package app.calls2

internal class PttStateErrorLog(private val error: Throwable) : Function0<String> {
    override fun invoke(): String = "HANDLER pttStateObservable failed: ${error.message}"
}
