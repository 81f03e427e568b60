package signal

/**
 * Log text of a failed unregister of the call-state receiver.
 */
class UnregisterErrorLog(private val e: Exception) : () -> String {
    override fun invoke(): String = "Error during unregistering receiver: ${e.message}"
}
