/*
 * Wraps the pos_bcn_measures JSON array as beacon measurements.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class PositionBeaconMeasureList(
    @SerializedName("pos_bcn_measures")
    var positionBeaconMeasures: List<PositionBeaconMeasure> = listOf()
)
