package app.connection4

/**
 * Lazy log text; the string is built only when invoked.
 */
object LwpInactiveNoDispatcherMessage : () -> String {
    override fun invoke() = "lwp man inactive because of NO dispatcher"
}
