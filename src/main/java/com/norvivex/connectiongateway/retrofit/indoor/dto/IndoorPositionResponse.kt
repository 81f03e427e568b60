package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A located position. content is null when the server could not locate; ids and time stay null
 * when their keys are absent.
 */
data class IndoorPositionResponse(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("content")
    var content: Content? = null
) {
    data class Content(
        @SerializedName("location_id")
        var locationId: Int? = null,
        @SerializedName("level_id")
        var levelId: Int? = null,
        @SerializedName("user_id")
        var userId: Int? = null,
        @SerializedName("time")
        var time: Date? = null,
        @SerializedName("gps_coordinates")
        var gpsCoordinates: GPSCoordinates? = null,
        @SerializedName("pixel_coordinates")
        var pixelCoordinates: PixelCoordinates? = null,
        @SerializedName("floor")
        var floor: Int = 0
    )
}
