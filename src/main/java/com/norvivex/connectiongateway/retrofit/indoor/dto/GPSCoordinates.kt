package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * A position in degrees.
 */
data class GPSCoordinates(
    @SerializedName("lat")
    var lat: Double,
    @SerializedName("lon")
    var lon: Double
)
