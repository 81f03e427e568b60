package com.norvivex.connectiongateway.retrofit.callreq.dto

import com.google.gson.annotations.SerializedName

/**
 * The queue's wrapper around one request: sent on create, and returned with the result code and
 * the device that placed it.
 */
data class CallRequest(
    @SerializedName("call_request") var callRequest: CallRequestContent? = null,
    @SerializedName("id") var id: Int? = null,
    @SerializedName("device_id") var deviceId: String? = null,
    @SerializedName("device_name") var deviceName: String? = null,
    @SerializedName("code") var code: Int? = null
)
