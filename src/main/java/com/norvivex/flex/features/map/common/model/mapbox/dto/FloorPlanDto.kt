/*
 * Gson-mapped floor plan, holding the floor number, name, coordinate pairs and a file id.
 */
package com.norvivex.flex.features.map.common.model.mapbox.dto

import com.google.gson.annotations.SerializedName

data class FloorPlanDto(
    @SerializedName("floor") val floor: Int,
    @SerializedName("name") val name: String,
    @SerializedName("coordinates") val coordinates: List<List<Double>>,
    @SerializedName("file_id") val fileId: String
)
