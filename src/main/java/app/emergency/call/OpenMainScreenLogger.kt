/*
 * Fixed debug message for opening the main screen.
 */
package app.emergency.call

object OpenMainScreenLogger : () -> Any {
    override fun invoke() = "openMainScreen"
}
