/*
 * Carries a waypoint list plus a message and success flag that, unlike PositionsResponse, may both
 * be null.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class WaypointsResponseDto(
    @SerializedName("waypoints") val waypoints: List<WaypointDto> = listOf(),
    @SerializedName("message") val message: String? = null,
    @SerializedName("success") val success: Boolean? = null
)
