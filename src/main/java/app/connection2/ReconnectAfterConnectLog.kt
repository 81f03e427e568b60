/*
 * Builds log text after a reconnect attempt connects, showing whether the given configuration
 * equals the loop's current one.
 */
package app.connection2

internal class ReconnectAfterConnectLog(
    private val conf: ConnectionConfig,
    private val currentConfig: ReconnectLoop
) : Function0<Any> {
    override fun invoke(): Any {
        return "StateReconnecting after connect conf.equals(currentConfig) == " + (conf == this.currentConfig.config)
    }
}
