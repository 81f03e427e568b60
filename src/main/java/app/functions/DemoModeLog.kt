/*
 * Formats the demo data case into a log line; null prints as null.
 */
package app.functions

private class DemoModeLog(private val demoDataCase: String?) : (() -> Any) {
    override fun invoke() = "bindDeepMapView.deepMapDemoMode.deepMapDemoDataCase: it: $demoDataCase"
}
