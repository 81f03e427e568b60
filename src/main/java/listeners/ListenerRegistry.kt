package listeners

/**
 * Takes listeners to be notified by whatever the registry serves.
 */
interface ListenerRegistry {
    fun addListener(listener: Listener)
}
