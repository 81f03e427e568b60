package sonim

/**
 * Log text when the knob handler has no client to stop.
 */
object KnobStopUnsupportedLog : () -> String {
    override fun invoke(): String = "knob stop: not supported"
}
