package app.events

/**
 * A value meant to be handled once, such as a one-off UI request posted through LiveData.
 * [take] hands the value out the first time only and null after that; [peek] reads it without
 * using it up.
 */
class ConsumableEvent<out T>(private val value: T) {

    /**
     * Set by the first [take].
     */
    var consumed: Boolean = false
        private set

    fun take(): T? {
        if (consumed) {
            return null
        }
        consumed = true
        return value
    }

    fun peek(): T = value
}
