/*
 * Builds the log text for a PTT timeout result; null prints "null".
 */
package app.dispatch9

class PttTimeoutCompleteLog(private val complete: Boolean?) : () -> String {
	override fun invoke() = "bindPttTimeoutFeature pttTimeoutComplete=$complete"
}
