package listeners

/**
 * A listener kept by a ListenerRegistry.
 */
interface Listener
