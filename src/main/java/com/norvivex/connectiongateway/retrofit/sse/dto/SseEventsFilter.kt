/*
 * Gson request body listing event types under event_types, using each Event's wire name; the list
 * is empty by default.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import com.google.gson.annotations.SerializedName

data class SseEventsFilter(
        @SerializedName("event_types") var eventTypes: Collection<Event> = listOf()
)
