/*
 * Data classes that Gson fills from a map configuration JSON; the SerializedName keys, not the
 * Kotlin property names, decide the field mapping, so properties can be renamed while the keys
 * must keep matching the JSON.
 */
package com.norvivex.flex.features.calterix_positioning.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The map centre stays a raw String, unlike building coordinates.
 */
data class CalterixMapConfigDto(
    @SerializedName("name")
    var name: String,
    @SerializedName("locationid")
    var locationid: Int,
    @SerializedName("backgroundprovider")
    var backgroundProvider: String,
    @SerializedName("centre")
    var defaultMapCenter: String,
    @SerializedName("levels")
    var levels: List<LevelDto>,
    @SerializedName("buildings")
    var buildings: List<BuildingDto>,
) {
    /**
     * Used both for a building's single point and for each entry of its area list.
     */
    data class CoordinatesDto(
        @SerializedName("lat")
        var latitude: Double,
        @SerializedName("lon")
        var longitude: Double,
    )

    data class LevelDto(
        @SerializedName("name")
        var name: String,
        @SerializedName("id")
        var id: Int,
    )

    data class BuildingDto(
        @SerializedName("name")
        var name: String,
        @SerializedName("coord")
        var coordinates: CoordinatesDto,
        @SerializedName("area")
        var area: List<CoordinatesDto>,
        @SerializedName("levels")
        var levels: List<LevelDto>,
    )
}
