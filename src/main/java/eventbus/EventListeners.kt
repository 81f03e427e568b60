package eventbus

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The registered listeners, by listener type. */
object EventListeners {
    private val listeners = ConcurrentHashMap<Class<*>, CopyOnWriteArrayList<EventListener<*>>>()

    /** Registers listener for the events emitted to type until the subscription is unsubscribed. */
    @JvmStatic
    fun <L : EventListener<*>> subscribe(type: Class<L>, listener: L): EventSubscription {
        listeners.getOrPut(type) { CopyOnWriteArrayList() }.add(listener)
        return EventSubscription(type, listener)
    }

    @JvmStatic
    fun listenersOf(type: Class<*>): List<EventListener<*>> = listeners[type] ?: emptyList()

    @JvmStatic
    fun remove(type: Class<*>, listener: EventListener<*>) {
        listeners[type]?.remove(listener)
    }
}
