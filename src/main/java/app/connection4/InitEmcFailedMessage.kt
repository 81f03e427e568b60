package app.connection4

/**
 * A throwable without a message makes the text end in "null".
 */
class InitEmcFailedMessage(private val error: Throwable) : () -> String {
    override fun invoke() = "initEmcManager failed: ${error.message}"
}
