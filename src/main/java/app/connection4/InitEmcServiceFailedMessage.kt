package app.connection4

/**
 * A throwable without a message makes the text end in "null".
 */
class InitEmcServiceFailedMessage(private val error: Throwable) : () -> String {
    override fun invoke() = "initEmcManager service failed: ${error.message}"
}
