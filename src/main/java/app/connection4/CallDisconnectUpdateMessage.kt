/*
 * Constant log text for a disconnect triggered by a user release update.
 */
package app.connection4

object CallDisconnectUpdateMessage : () -> String {
    override fun invoke() = "call to disconnect because of updateUserRelease"
}
