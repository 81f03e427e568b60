package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * welsafenId serializes as guard_tour_id, so renaming the property leaves the JSON unchanged.
 */
data class PelleTiaStartRequest(
    @SerializedName("user_id") var user_id: UserID,
    @SerializedName("gps") var gps: WelsaFenGPS,
    @SerializedName("guard_tour_id") var welsafenId: Int,
)
