package unnamed

/**
 * Log line posted for each response of the lone-worker gateway, whatever its status.
 */
internal object ResponseReceivedEvent : kotlin.Function0<Any?> {
    override fun invoke(): Any? = "response received"
}
