package app.listeners

/**
 * Hands an event to each registered listener.
 */
interface Dispatcher {

    /**
     * Run once per listener; the listener is handed in as the argument.
     */
    interface Action {
        fun run(listener: Any?)
    }
}
