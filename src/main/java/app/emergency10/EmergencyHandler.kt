/*
 * Declares the operations that start, post and withdraw emergency notifications: deferred SOS or
 * lone worker calls, per-user events, and clearing them.
 */
package app.emergency10

import android.content.Context
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

interface EmergencyHandler {
    fun isActive(): Boolean

    fun cancelAllNotifications()

    fun showSosOrLwp(type: EmergencyEventType)

    fun clear()

    fun cancelByType(type: EmergencyEventType)

    fun start(context: Context)

    /**
     * Keeps the event and video notifications of the listed user ids and cancels the rest.
     */
    fun cancelExcept(activeEmergencyUserIds: List<Int>)

    fun showEmergency(
        context: Context,
        event: EmergencyEventData,
        isEmergencyJournalStarted: Boolean,
    )
}
