/*
 * Supplies the fixed log message for PTT off on cancel.
 */
package app.aldalix

object LogPttOffOnCancel : () -> String {
    override fun invoke(): String {
        return "pttOffOnCancel"
    }
}
