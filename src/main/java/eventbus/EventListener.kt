package eventbus

/** Receives the events emitted to its listener type. */
interface EventListener<E> {
    fun onEvent(event: E)
}
