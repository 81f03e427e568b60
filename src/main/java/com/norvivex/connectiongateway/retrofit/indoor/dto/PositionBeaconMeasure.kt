/*
 * Holds one beacon measurement read from or written to JSON, linking a level and author to a time,
 * pixel and GPS coordinates, and its beacon reports.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so an absent key stays null; note that the author_id key fills
 * userId.
 */
data class PositionBeaconMeasure(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("server_id")
    var serverId: Int? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("level_id")
    var level_id: Int? = null,
    @SerializedName("author_id")
    var userId: Int? = null,
    @SerializedName("time")
    var time: String? = null,
    @SerializedName("pixel_coordinates")
    var pixelCoordinates: PixelCoordinates? = null,
    @SerializedName("gps_coordinates")
    var gpsCoordinates: GPSCoordinates? = null,
    @SerializedName("beacon_reports")
    var beaconReports: List<BeaconReport>? = null
)
