package app.connection4

/**
 * Lazy log text; same wording as LwpDisabledMessage.
 */
object LwpDisabledSecondMessage : () -> String {
    override fun invoke() = "lwp man disabled"
}
