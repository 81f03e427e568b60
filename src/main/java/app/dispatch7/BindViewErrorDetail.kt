package app.dispatch7

/**
 * Debug line of a bind error that came with a server message (internal server error).
 */
class BindViewErrorDetail(private val error: Throwable, private val message: String?) : () -> Any {
    override fun invoke(): Any = "bindView error=$error serverMessage=$message"
}
