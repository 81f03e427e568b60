package eventbus

/** Emits events to every listener registered for type, in the order they registered. */
class EventEmitter<L : EventListener<*>>(private val type: Class<L>) {
    @Suppress("UNCHECKED_CAST")
    fun emit(event: Any?) {
        for (listener in EventListeners.listenersOf(type)) {
            (listener as EventListener<Any?>).onEvent(event)
        }
    }
}
