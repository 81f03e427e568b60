/*
 * Singleton lambda returning a fixed log line about enabling no-answer notification.
 */
package app.dispatch3

object EnableNoAnswerLog : () -> Any {

    override fun invoke(): Any {
        return "enable notifyAboutNoAnswerCall"
    }
}
