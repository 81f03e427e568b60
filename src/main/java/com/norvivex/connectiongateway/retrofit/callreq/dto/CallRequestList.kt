package com.norvivex.connectiongateway.retrofit.callreq.dto

import com.google.gson.annotations.SerializedName

/**
 * The queue listing; callRequests is null when the server sends none.
 */
data class CallRequestList(
    @SerializedName("call_requests") var callRequests: List<CallRequest>? = null
)
