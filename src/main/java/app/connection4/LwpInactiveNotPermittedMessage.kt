package app.connection4

/**
 * Lazy log text; the string is built only when invoked.
 */
object LwpInactiveNotPermittedMessage : () -> String {
    override fun invoke() = "lwp man inactive !isLwpPermitted"
}
