package lwp

/**
 * Log line for an LWP active flag handed to the screen; built only when the log is written.
 */
class LwpStateEvent(private val active: Boolean) : () -> String {
    override fun invoke() = "lwp state active=$active"
}
