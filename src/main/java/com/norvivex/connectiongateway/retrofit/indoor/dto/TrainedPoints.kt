/*
 * Wraps the formatted_coordinates JSON list as trained points.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class TrainedPoints(
    @SerializedName("formatted_coordinates") var points: List<FormattedCoordinates>? = null
)
