package signal

/**
 * Log text of the cell signal monitor's stop.
 */
object StopLog : () -> String {
    override fun invoke(): String = "stop"
}
