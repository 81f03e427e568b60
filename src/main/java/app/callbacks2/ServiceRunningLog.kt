/*
 * Trace text reporting the started flag captured at construction.
 */
package app.callbacks2

class ServiceRunningLog(
	private val isStarted: Boolean
) : () -> String {

	override fun invoke(): String = "checkServiceRunning: $isStarted"
}
