package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * The levels of the indoor locations. Check success before reading levels; missing keys stay at
 * their defaults.
 */
data class InLevels(
    @SerializedName("levels") var levels: List<Level>? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean? = null
) {
    /**
     * One level (floor) of a location. z, when positive, is the level number; floor otherwise.
     * width and height are the map image size in pixels, widthMeters and heightMeters its real size.
     */
    data class Level(
        @SerializedName("id") var id: Int? = null,
        @SerializedName("floor") var floor: Int = 0,
        @SerializedName("location_id") var locationId: Int? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("server_id") var serverId: Int? = null,
        @SerializedName("order") var order: Int = 0,
        @SerializedName("map_image_file_id") var mapImageFileId: String? = null,
        @SerializedName("z") var z: Double = 0.0,
        @SerializedName("width") var width: Int? = null,
        @SerializedName("height") var height: Int? = null,
        @SerializedName("rotation") var rotation: Int? = null,
        @SerializedName("width_meters") var widthMeters: Float? = null,
        @SerializedName("height_meters") var heightMeters: Float? = null,
        @SerializedName("created_at") var createdAt: String? = null
    )
}
