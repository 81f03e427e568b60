package app.connection4

/**
 * Lazy log text; the string is built only when invoked.
 */
object LwpActivePermittedMessage : () -> String {
    override fun invoke() = "lwp man active isLwpPermitted"
}
