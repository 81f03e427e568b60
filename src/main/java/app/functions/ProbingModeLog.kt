/*
 * Formats the nullable probing mode flag into a log line when invoked.
 */
package app.functions

private class ProbingModeLog(private val probingMode: Boolean?) : (() -> Any) {
    override fun invoke() = "bindDeepMapView.probingModeSubject: it: $probingMode"
}
