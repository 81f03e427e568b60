/*
 * Turns an Android Location into a position record for Gson, nested under the key "position". The
 * constructor reads the Location once and copies its values into a Position, so later changes to
 * the Location do not show up here.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import android.location.Location

import com.google.gson.annotations.SerializedName

import java.util.Date

class MaptoolPosition(location: Location) {

    @SerializedName("position")
    var position = Position(
        location.latitude,
        location.longitude,
        location.extras?.getInt("satellites_fix"),
        location.extras?.let { if (it.containsKey("floor")) it.getInt("floor") else null },
        location.accuracy.toDouble(),
        if (location.hasSpeed()) location.speed.toDouble() else null,
        location.altitude,
        if (location.hasBearing()) location.bearing.toDouble() else null,
        Date(location.time)
    )

    override fun toString(): String {
        return "MaptoolPosition{" +
                "position=" + position +
                '}'
    }

    data class Position(
        @SerializedName("lat")
        internal var lat: Double,
        @SerializedName("lon")
        internal var lon: Double,
        @SerializedName("sat_count")
        internal var satCount: Int?,
        @SerializedName("floor")
        internal var floor: Int?,
        @SerializedName("accuracy")
        internal var accuracy: Double,
        @SerializedName("speed")
        internal var speed: Double?,
        @SerializedName("altitude")
        internal var altitude: Double,
        @SerializedName("heading")
        internal var heading: Double?,
        @SerializedName("timestamp")
        internal var timestamp: Date
    )
}
