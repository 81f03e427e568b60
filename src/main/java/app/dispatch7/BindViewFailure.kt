package app.dispatch7

/**
 * Debug line of any other bind error, without message text.
 */
class BindViewFailure(private val error: Throwable) : () -> Any {
    override fun invoke(): Any = "bindView failure=$error"
}
