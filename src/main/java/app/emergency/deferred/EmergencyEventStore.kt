package app.emergency.deferred

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

/**
 * Stores an [EmergencyEventType] whose handling is deferred.
 */
interface EmergencyEventStore {
    /**
     * Null means nothing is deferred; at most one event type is held.
     */
    fun loadDeferred(): EmergencyEventType?
    fun clearDeferred()
    fun saveDeferred(type: EmergencyEventType)
}
