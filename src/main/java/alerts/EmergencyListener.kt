package alerts

/**
 * Told when the user's own emergency changes and when a deferred emergency is cleared.
 */
interface EmergencyListener {
    fun onEmergencyUpdate()
    fun onDeferredCleared()
}
