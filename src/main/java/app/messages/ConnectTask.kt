package app.messages

/**
 * Log-text supplier of a loaded message page before conversion, e.g. "requestUserMessages size=3
 * id=7"; the string is built only when invoke() runs.
 */
class ConnectTask(
    @JvmField val messages: List<*>,
    @JvmField val nodeId: Int,
) : () -> Any {

    override fun invoke(): Any {
        return "requestUserMessages" +
            " size=${messages.size}" +
            " id=$nodeId"
    }
}
