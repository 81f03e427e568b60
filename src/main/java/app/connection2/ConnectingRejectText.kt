/*
 * Supplies the fixed log label for a reject received while connecting.
 */
package app.connection2

internal object ConnectingRejectText : () -> String {
	override fun invoke() = "StateConnecting EventOnReject"
}
