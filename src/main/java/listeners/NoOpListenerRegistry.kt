package listeners

/**
 * The registry in place before a real one is attached; it keeps nothing.
 */
object NoOpListenerRegistry : ListenerRegistry {
    override fun addListener(listener: Listener) {
    }
}
