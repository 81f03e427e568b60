/*
 * Supplies the fixed log message naming the notifyAboutRejectedCall setup.
 */
package app.aldalix

object LogRejectedCallInit : () -> String {
    override fun invoke(): String {
        return "init notifyAboutRejectedCall"
    }
}
