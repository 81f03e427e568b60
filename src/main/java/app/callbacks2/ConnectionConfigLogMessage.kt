/*
 * Log line reporting whether the port and server address checks passed.
 */
package app.callbacks2

class ConnectionConfigLogMessage(private val isPortOk: Boolean, private val isServerAddressOk: Boolean) : () -> String {
    override fun invoke() = "isConnectionConfigOk: isPortOk=$isPortOk, isServerAddressOk=$isServerAddressOk"
}
