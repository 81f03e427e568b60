package app.history2

/**
 * Log-text supplier of a loaded page of history entries, e.g. "history entries loaded size=3"; the
 * string is built only when invoke() runs.
 */
class MessageListAdapter(@JvmField val entries: List<*>) : () -> Any {

    override fun invoke(): Any = "history entries loaded size=${entries.size}"
}
