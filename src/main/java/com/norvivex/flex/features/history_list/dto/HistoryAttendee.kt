/*
 * Gson-mapped participant of a history record: a user id, an optional channel name and optional
 * listener ids.
 */
package com.norvivex.flex.features.history_list.dto

import com.google.gson.annotations.SerializedName

data class HistoryAttendee(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("channelName")
    var channelName: String? = null,
    @SerializedName("listeners")
    var listeners: Set<Int>? = null
)
