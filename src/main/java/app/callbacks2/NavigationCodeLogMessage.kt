/*
 * Log line for navigation setup, printing "null" when no code is given.
 */
package app.callbacks2

class NavigationCodeLogMessage(private val code: Int?) : () -> String {
    override fun invoke() = "setupNavigation code=$code"
}
