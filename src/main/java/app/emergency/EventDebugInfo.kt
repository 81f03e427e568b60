/*
 * Builds a one-line debug string for an event: id, then date, createdAt and updatedAt each as text
 * and epoch milliseconds, then type and active flag; a missing createdAt or updatedAt prints as
 * null.
 */
package app.emergency

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

class EventDebugInfo(private val event: EmergencyEventData) : () -> String {
    override fun invoke(): String = StringBuilder("event ").append(event.id)
            .append(" d=").append(event.date)
            .append(':').append(event.date.time)
            .append(" c=").append(event.createdAt)
            .append(':').append(event.createdAt?.time)
            .append(" u=").append(event.updatedAt)
            .append(':').append(event.updatedAt?.time)
            .append(" t=").append(event.type)
            .append(" a=").append(event.active)
            .toString()
}
