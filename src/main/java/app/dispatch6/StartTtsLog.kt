/*
 * Supplies the fixed log text for the text-to-speech start step.
 */
package app.dispatch6

object StartTtsLog : Function0<Any> {
    override fun invoke() = "startTts"
}
