/*
 * Supplies the fixed log message for the events listener setup.
 */
package app.issue

object LogEventsListenerInit : () -> String{
    override fun invoke(): String {
        return "initEventsListener"
    }
}
