/*
 * Gson-mapped recording attached to a history entry. It combines server-side identifiers and
 * length with client playback state: downloading, loaded, playing, play position and a flag for
 * missing data.
 */
package com.norvivex.flex.features.history_list.dto

import com.google.gson.annotations.SerializedName

data class HistoryPlayable(
    @SerializedName("length")
    var length: Int = 0,
    @SerializedName("server_id")
    var serverId: Int = 0,
    @SerializedName("call_id")
    var callId: Int = -1,
    @SerializedName("channel_id")
    var channelId: Int? = null,
    @SerializedName("downloading")
    var downloading: Boolean = false,
    @SerializedName("loaded")
    var loaded: Boolean = false,
    @SerializedName("play_position")
    var playPosition: Int = 0,
    @SerializedName("playing")
    var playing: Boolean = false,
    @SerializedName("data_not_exist")
    var hasNoData: Boolean = false
) {
    // Only length, serverId, callId and channelId take part in equality; playback state is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HistoryPlayable
        if (length != other.length) return false
        if (serverId != other.serverId) return false
        if (callId != other.callId) return false
        if (channelId != other.channelId) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes only the four fields that equals compares, with a null channelId counting as 0.
        // For example, length 5, serverId 2, callId -1 and a null channelId give
        // ((5*31+2)*31-1)*31 = 150846.
        var result = length
        result = 31 * result + serverId
        result = 31 * result + callId
        result = 31 * result + (channelId ?: 0)
        return result
    }
}
