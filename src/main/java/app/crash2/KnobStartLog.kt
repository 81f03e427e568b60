/*
 * Supplies the fixed log line for starting knob listening, on demand.
 */
package app.crash2

internal object KnobStartLog : () -> Any {
    override fun invoke(): String = "startKnobListening"
}
