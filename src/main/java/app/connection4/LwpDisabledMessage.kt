package app.connection4

/**
 * Lazy log text; the string is built only when invoked.
 */
object LwpDisabledMessage : () -> String {
    override fun invoke() = "lwp man disabled"
}
