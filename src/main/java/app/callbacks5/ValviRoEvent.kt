package app.callbacks5

/**
 * Log text of the lone-worker deactivation request; produced only when the message is actually
 * invoked.
 */
enum class ValviRoEvent : Function0<Any?> {
    START;

    override fun invoke() = "deactivateValviRo"
}
