/*
 * Supplies the fixed log message for switching PTT on.
 */
package app.aldalix

object LogPttOn : () -> String {
    override fun invoke(): String {
        return "pttOn"
    }
}
