package listeners

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The registered listeners of one type. dispatch calls each of them in the order they were
 * added; a listener may remove itself while being called.
 */
class Listeners<T>(val type: Class<T>) {
    private val listeners = CopyOnWriteArrayList<T>()

    fun add(listener: T) {
        listeners.addIfAbsent(listener)
    }

    fun remove(listener: T) {
        listeners.remove(listener)
    }

    fun dispatch(action: (T) -> Unit) {
        listeners.forEach(action)
    }
}
