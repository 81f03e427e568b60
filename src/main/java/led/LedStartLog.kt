package led

/**
 * Log text when the LED notifier starts following the status publisher.
 */
object LedStartLog : () -> String {
    override fun invoke(): String = "start led notifier"
}
