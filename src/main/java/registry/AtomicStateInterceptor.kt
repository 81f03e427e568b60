package registry

import listeners.Listener
import listeners.ListenerRegistry
import listeners.NoOpListenerRegistry

/**
 * Holds the current listener registry. Until a real registry is attached the no-op one stands in
 * and added listeners wait in pendingListeners; attach hands them to the new registry. Callers
 * lock on this object around the check and the add.
 */
class AtomicStateInterceptor {
    @Volatile
    var registry: ListenerRegistry = NoOpListenerRegistry
    val pendingListeners: MutableList<Listener> = ArrayList()

    @Synchronized
    fun attach(newRegistry: ListenerRegistry) {
        registry = newRegistry
        for (listener in pendingListeners) {
            newRegistry.addListener(listener)
        }
        pendingListeners.clear()
    }
}
