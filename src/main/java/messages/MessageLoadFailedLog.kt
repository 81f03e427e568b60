package messages

/**
 * Warning logged when deleting the staged messages failed; the error's message may be null.
 */
class MessageLoadFailedLog(private val error: Throwable) : () -> Any {

    override fun invoke() = "deleteMessages failed: ${error.message}"
}
