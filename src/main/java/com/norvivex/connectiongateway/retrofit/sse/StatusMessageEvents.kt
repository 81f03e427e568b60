package com.norvivex.connectiongateway.retrofit.sse

import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageSse

/**
 * The kind of a status message event, from its event name; any other name gives NONE.
 */
fun mapSeeEven(event: String): StatusMessageSse.EventType = when (event) {
    SseData.EVENT_STATUS_MESSAGE_CREATE -> StatusMessageSse.EventType.CREATE
    SseData.EVENT_STATUS_MESSAGE_UPDATE -> StatusMessageSse.EventType.UPDATE
    SseData.EVENT_STATUS_MESSAGE_DELETE -> StatusMessageSse.EventType.DELETE
    else -> StatusMessageSse.EventType.NONE
}
