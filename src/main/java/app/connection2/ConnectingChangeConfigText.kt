/*
 * Supplies the fixed log label for a config change while connecting.
 */
package app.connection2

internal object ConnectingChangeConfigText : () -> String {
	override fun invoke() = "StateConnecting EventChangeConfig"
}
