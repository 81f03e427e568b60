/*
 * Gson-mapped building record, holding a building's id, name and its list of floor plans.
 */
package com.norvivex.flex.features.map.common.model.mapbox.dto

import com.google.gson.annotations.SerializedName

data class FloorPlanBuildingDto(
    @SerializedName("building_id") val buildingId: Int,
    @SerializedName("building_name") val buildingName: String,
    @SerializedName("floor_plans") val floorPlans: List<FloorPlanDto>
)
