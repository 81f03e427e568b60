package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * Has the same JSON shape as PelleTiaStartRequest: user_id, gps and guard_tour_id.
 */
data class PelleTiaResumeRequest(
    @SerializedName("user_id") var user_id: UserID,
    @SerializedName("gps") var gps: WelsaFenGPS,
    @SerializedName("guard_tour_id") var welsafenId: Int,
)
