package app.dispatch7

/**
 * Debug line of a bind error that came with the message of an HTTP response.
 */
class BindViewErrorMessage(private val error: Throwable, private val message: String?) : () -> Any {
    override fun invoke(): Any = "bindView error=$error httpMessage=$message"
}
