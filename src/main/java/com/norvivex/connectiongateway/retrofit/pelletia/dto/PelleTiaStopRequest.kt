package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * The body carries only user_id, the same shape as PelleTiaPauseRequest.
 */
data class PelleTiaStopRequest(
    @SerializedName("user_id") var user_id: UserID
)
