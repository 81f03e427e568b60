package app.callbacks

/**
 * Hands a quoted message to every registered listener.
 */
class Quote {
    val listeners: MutableList<Listener> = ArrayList()

    fun interface Listener {
        fun onQuote(format: MessageFormat)
    }
}
