package app.errors

/**
 * Error line posted when sending a batch of training points fails; the text is built only when
 * invoked.
 */
class BatchTrainingErrorMessage(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "batchTrainingTransmitter: sending failed: $error"
}
