/*
 * Log line for navigation setup that embeds the connection state's string form.
 */
package app.callbacks2

class NavigationStateLogMessage(private val state: ConnectionState) : () -> String {
    override fun invoke() = "setupNavigation state=$state"
}
