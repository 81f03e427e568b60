/*
 * Supplies a fixed log message for a config change while disconnected.
 */
package app.connection2

object DisconnectedConfigChangeLog : () -> Any {
    override fun invoke() ="StateDisconnected EventChangeConfig"
}
