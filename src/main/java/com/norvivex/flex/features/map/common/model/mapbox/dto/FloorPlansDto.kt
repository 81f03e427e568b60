/*
 * Gson root object that holds the list of buildings with floor plans.
 */
package com.norvivex.flex.features.map.common.model.mapbox.dto

import com.google.gson.annotations.SerializedName

data class FloorPlansDto(
    @SerializedName("buildings") val buildings: List<FloorPlanBuildingDto>
)
