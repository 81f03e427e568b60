/*
 * Supplies the fixed log message naming the onUserIsNotAvailable setup.
 */
package app.aldalix

object LogUserUnavailableInit : () -> String {
    override fun invoke(): String {
        return "init onUserIsNotAvailable"
    }
}
