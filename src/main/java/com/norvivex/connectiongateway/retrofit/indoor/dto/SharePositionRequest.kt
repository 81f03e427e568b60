/*
 * Builds the JSON body for sharing a position, with location, level, server and GPS coordinates
 * nested under position, plus a numeric mode.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * The mode value lives in a backtick-escaped property named private, a Kotlin keyword.
 */
data class SharePositionRequest(
    @SerializedName("position")
    var gpsPosition: GpsPosition,

    @SerializedName("mode")
    var `private`: Int? = null
) {
    data class GpsPosition(
        @SerializedName("location_id")
        var locationId: Int? = null,

        @SerializedName("level_id")
        var levelId: Int? = null,

        @SerializedName("server_id")
        var serverId: Int? = null,

        @SerializedName("gps_coordinates")
        var gpsCoordinates: GPSCoordinates? = null
    )
}
