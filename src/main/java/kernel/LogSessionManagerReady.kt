package kernel

/**
 * Log text once the service has started its session manager.
 */
object LogSessionManagerReady : () -> String {
    override fun invoke(): String = "onCreate: sessionManager started"
}
