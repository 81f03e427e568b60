/*
 * Supplies the fixed log line for stopping knob listening, on demand.
 */
package app.crash2

internal object KnobStopLog : () -> Any {
    override fun invoke(): String = "stopKnobListening"
}
