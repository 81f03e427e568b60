/*
 * Supplies the fixed log label for setting the disconnected state.
 */
package app.connection2

internal object DisconnectedSetText : () -> String {
	override fun invoke() = "StateDisconnected onSet"
}
