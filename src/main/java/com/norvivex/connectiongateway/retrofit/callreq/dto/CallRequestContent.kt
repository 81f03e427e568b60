package com.norvivex.connectiongateway.retrofit.callreq.dto

import com.google.gson.annotations.SerializedName

/**
 * One entry of the call request queue. An id of -1 (or none) marks a request the server has not
 * assigned yet; -1 in targetChannel means no channel.
 */
data class CallRequestContent @JvmOverloads constructor(
    @JvmField @SerializedName("id") var id: Int? = null,
    @JvmField @SerializedName("target_channel") var targetChannel: Int? = null,
    @JvmField @SerializedName("priority") var priority: Int? = null,
    @JvmField @SerializedName("device_id") var deviceId: String? = null,
    @JvmField @SerializedName("device_name") var deviceName: String? = null
) {
    fun isAssigned(): Boolean = id != null && id != -1
}
