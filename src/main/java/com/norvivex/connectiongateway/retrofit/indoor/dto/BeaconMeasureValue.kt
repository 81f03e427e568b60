/*
 * Carries one beacon reading whose fields Gson maps to snake_case JSON keys. When no timestamp is
 * passed in, it stamps the time of construction.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The createdAt default runs again for each object built without a createdAt value, so readings
 * made at different seconds get different stamps.
 */
data class BeaconMeasureValue(
        @SerializedName("beacon_code")
        var beaconCode: String? = null,
        @SerializedName("signal_level")
        var signalLevel: Double? = null,
        @SerializedName("beacon_type")
        var beaconType: String? = null,
        @SerializedName("battery_level")
        var batteryLevel: Int? = null,
        @SerializedName("created_at")
        var createdAt: String? = synchronized(dateFormatter) { dateFormatter.format(Date()) }
) {
    companion object {
        /**
         * One formatter is shared by every instance, and SimpleDateFormat is not thread-safe, so
         * it is used only under its own lock. Its output gives the date, the time to the second
         * and the zone offset.
         */
        private val dateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
    }
}
