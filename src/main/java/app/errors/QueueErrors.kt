package app.errors

/**
 * Log texts of the connection's message queues, built only when the logger evaluates them.
 */
object QueueErrors {
    object Send {
        /** A message was refused by the send queue, e.g. because its thread has stopped. */
        class ExceptionMessage(private val exception: Throwable) : () -> Any {
            override fun invoke(): Any = "sendMessage failed: $exception"
        }
    }
}
