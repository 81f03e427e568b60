package statusmessage

/**
 * Error line posted when a status message can't be sent.
 */
class StatusMessageErrorLog(private val error: Throwable) : () -> String {
    override fun invoke(): String = "status message failed: $error"
}
