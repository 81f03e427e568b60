package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * A position in pixels of the level's map image; maxDeviation is the uncertainty radius, null
 * when unknown.
 */
data class PixelCoordinates(
    @SerializedName("x")
    var x: Double,
    @SerializedName("y")
    var y: Double,
    @SerializedName("max_deviation")
    var maxDeviation: Double? = null
)
