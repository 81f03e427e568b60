/*
 * Gson maps a recorded call, with its channel, users and change lists, onto this type; compareTo
 * sets the order of the sorted set in AllHistoryCalls.
 */
package com.norvivex.recorder.retrofit.beans.dto

import com.google.gson.annotations.SerializedName

import java.util.Date

data class HistoryCall(

    @SerializedName("begin")
    var begin: Date? = null,

    @SerializedName("call_id")
    var callId: Int = -1,

    @SerializedName("call_type")
    var callType: Int? = null,

    @SerializedName("channel")
    var channel: Channel? = null,

    @SerializedName("missed")
    val missed: Boolean? = null,

    @SerializedName("emergency")
    val emergency: Boolean = false,

    @SerializedName("end")
    var end: String? = null,

    @SerializedName("sender")
    val sender: User? = null,

    @SerializedName("user")
    val user: User? = null,

    @SerializedName("length")
    var length: Int? = null,

    @SerializedName("listeners_changes")
    var listenersChanges: List<ListenersChange>? = null,

    @SerializedName("ptts_changes")
    var pttsChanges: List<PttsChange>? = null,

    @SerializedName("server_id")
    var serverId: Int = -1,

    @SerializedName("data_not_exist")
    var hasNoData: Boolean? = false

): Comparable<HistoryCall> {
    /**
     * Declared in the class body, so the generated equals, copy and toString leave it out.
     */
    var msgId: Int = -1

    // Newest calls first
    override fun compareTo(other: HistoryCall): Int {
        // The operands are swapped so the sort runs descending: begin 2000 against 1000 gives -1,
        // so the later call comes first; a null begin counts as 0.
        val byBegin = (other.begin?.time ?: 0L).compareTo(begin?.time ?: 0L)
        if (byBegin != 0) return byBegin
        if (callId != other.callId) return callId.compareTo(other.callId)
        // A set ordered by this method treats calls that match on begin, call id and server id as
        // one element.
        return serverId.compareTo(other.serverId)
    }
    fun equals(other: HistoryCall): Boolean = other.callId == this.callId
    override fun hashCode(): Int { return callId }
}
