package signal

/**
 * Log text of the cell signal monitor's start.
 */
object StartLog : () -> String {
    override fun invoke(): String = "start"
}
