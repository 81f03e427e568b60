/*
 * Holds one location fix decoded by Gson from JSON, with each property bound to its snake_case key
 * through @SerializedName.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * createdAt, floor, speed and heading are nullable, so a missing or null key leaves them null; the
 * others default to zero when built in code.
 */
data class Position(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("created_at") val createdAt: Date?,
    @SerializedName("time_passed") val timePassed: Long = 0L,
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("server_id") val serverId: Int = 0,
    @SerializedName("lat") val lat: Double = 0.0,
    @SerializedName("lon") val lon: Double = 0.0,
    @SerializedName("sat_count") val satCount: Int = 0,
    @SerializedName("floor") val floor: Int? = null,
    @SerializedName("accuracy") val accuracy: Double = 0.0,
    @SerializedName("speed") val speed: Double? = null,
    @SerializedName("altitude") val altitude: Double = 0.0,
    @SerializedName("heading") val heading: Double? = null
)
