package app.renrarex

/**
 * Log line for a change of the hot buttons' enabled state.
 */
class RenraRexEnabledLog(private val enabled: Boolean) : () -> String {
    override fun invoke() = "hot buttons enabled=$enabled"
}
