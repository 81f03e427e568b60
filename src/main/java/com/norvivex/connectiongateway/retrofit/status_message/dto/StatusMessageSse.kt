/*
 * Carries the kind of change that a status message event reports.
 */
package com.norvivex.connectiongateway.retrofit.status_message.dto

class StatusMessageSse(
    val type: EventType
) {

    enum class EventType {
        NONE, CREATE, UPDATE, DELETE
    }

}
