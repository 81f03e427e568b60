package eventbus

/**
 * One listener's registration for a listener type. unsubscribe takes the listener off the
 * registry; release drops this handle's reference to it.
 */
class EventSubscription(private val type: Class<*>, private var listener: EventListener<*>?) {
    fun unsubscribe() {
        listener?.let { EventListeners.remove(type, it) }
    }

    fun release() {
        listener = null
    }
}
