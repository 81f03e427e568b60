package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * A position as fractions (0..1) of the level map's width and height.
 */
data class NormalizedCoordinates(
    @SerializedName("x")
    var x: Double,
    @SerializedName("y")
    var y: Double
)
