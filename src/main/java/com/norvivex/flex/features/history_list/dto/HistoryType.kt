/*
 * Chooses the history-list icon for a call record whose flags Gson fills from snake_case JSON
 * keys. getDrawable reads the direction, emergency and user-action fields and, for a channel name,
 * asks getResByChannelName, which maps call-name prefixes and a server id to icon resources.
 * CallDirection only carries the direction between the two methods.
 */
package com.norvivex.flex.features.history_list.dto

import com.google.gson.annotations.SerializedName
import com.norvivex.flex.ptt100.R
import app.missedcalls.MissedCallTypes

data class HistoryType(
    @SerializedName("is_emergency")
    var isEmergency: Boolean = false,

    @SerializedName("is_missed")
    var isMissed: Boolean = false,

    @SerializedName("is_individual")
    var isIndividual: Boolean = true,

    @SerializedName("is_video")
    var isVideo: Boolean = false,

    @SerializedName("is_incoming")
    var isIncoming: Boolean = false,

    @SerializedName("ua_type")
    var userActionType: String? = null,
) {

    fun getDrawable(channelName: String?, serverId: Int): Int {
        // A userActionType with no entry in the lookup map yields null, so the user-action branch
        // below is skipped instead of failing.
        val missedCallType = userActionType?.let { MissedCallTypes.typesByKey[it] }
        // Computed before the when blocks, so channel-name matching runs even when an earlier
        // branch wins. It is null for a missing or unmatched name.
        val channelDrawable = channelName?.let { getResByChannelName(it, if (isIncoming) CallDirection.IN else CallDirection.OUT, serverId) }
        // Branches are tried in order: emergency beats a known user action, which beats a
        // channel-name icon, which beats the individual or group choice.
        val drawable = if (isIncoming) {
            when {
                isEmergency -> R.drawable.ic_history_emergency_in_call
                missedCallType != null -> missedCallType.iconRes
                channelDrawable != null -> channelDrawable
                isIndividual -> R.drawable.ic_history_in_call
                else -> R.drawable.ic_history_group_in_call
            }
        } else {
            when {
                isEmergency -> R.drawable.ic_history_emergency_out_call
                missedCallType != null -> missedCallType.iconRes
                channelDrawable != null -> channelDrawable
                // Only outgoing individual calls read isMissed, so incoming missed calls fall
                // through to the plain icons.
                isIndividual && isMissed -> R.drawable.ic_history_out_offline_call
                isIndividual -> R.drawable.ic_history_out_call
                else -> R.drawable.ic_history_group_out_call
            }
        }
        return drawable
    }

    private fun getResByChannelName(channelName: String, direction: CallDirection, serverId: Int): Int? {
        return when {
            channelName.startsWith("ptv call #", ignoreCase = true) -> {
                // Example: "PTV Call #4" with serverId 2 and OUT gives ic_history_out_ptv_call,
                // while serverId 3 gives ic_history_out_mptv_call.
                if (serverId <= 2) {
                    when (direction) {
                        CallDirection.IN -> R.drawable.ic_history_in_ptv_call
                        CallDirection.OUT -> R.drawable.ic_history_out_ptv_call
                    }
                } else {
                    when (direction) {
                        CallDirection.IN -> R.drawable.ic_history_in_mptv_call
                        CallDirection.OUT -> R.drawable.ic_history_out_mptv_call
                    }
                }
            }
            channelName.startsWith("video call #", ignoreCase = true) -> {
                when (direction) {
                    CallDirection.IN -> R.drawable.ic_history_in_video_call
                    CallDirection.OUT -> R.drawable.ic_history_out_video_call
                }
            }
            else -> null
        }
    }

    enum class CallDirection {
        IN, OUT
    }

}
