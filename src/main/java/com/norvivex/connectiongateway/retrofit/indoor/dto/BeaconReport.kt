/*
 * Holds one beacon report tied to a position beacon measure, with Gson mapping each field to its
 * snake_case JSON name.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null. Here the reading is a Float named signal, and
 * createdAt has no default time.
 */
data class BeaconReport(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("server_id")
        var serverId: Int? = null,
        @SerializedName("created_at")
        var createdAt: String? = null,
        @SerializedName("position_beacon_measure_id")
        var positionBeaconMeasureId: Int? = null,
        @SerializedName("beacon_code")
        var beaconCode: String? = null,
        @SerializedName("signal")
        var signal: Float? = null,
        @SerializedName("beacon_type")
        var beaconType: String? = null
)
