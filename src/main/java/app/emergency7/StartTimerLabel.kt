/*
 * Singleton supplier of the constant label logged when the timer starts.
 */
package app.emergency7

internal object StartTimerLabel : Function0<String> {
    override fun invoke(): String = "startTimer"
}
