package kernel

/**
 * Log text before the service creates its status publisher.
 */
object LogCreateStatusPublisher : () -> String {
    override fun invoke(): String = "onCreate: create statusPublisher"
}
