/*
 * Supplies the fixed log message for switching PTT off.
 */
package app.aldalix

object LogPttOff : () -> String {
    override fun invoke(): String {
        return "pttOff"
    }
}
