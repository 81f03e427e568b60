package com.norvivex.connectiongateway.retrofit.callreq.dto

import com.google.gson.annotations.SerializedName

/**
 * A reply that carries only a status: success and message are nullable, so an absent value stays
 * distinguishable from false.
 */
data class MeaninglessStatusResponse(
    @SerializedName("message") val message: String? = null,
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("code") val code: Int? = null
)
