/*
 * Gson turns this request body into JSON: beacon signal readings and battery levels keyed by
 * string, plus mode and model type.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class IndoorPositionRequest(
    @SerializedName("beacon_signals") var beaconSignals: Map<String, Double>? = null,
    @SerializedName("beacon_battery_levels") var beaconBatteryLevels: Map<String, Int>? = null,
    @SerializedName("mode") var private: Int? = null,
    @SerializedName("model_type") var modelType: String? = null
) {
    companion object {
        /**
         * Constant string available for the modelType field.
         */
        const val FixedBeaconModelType = "BBFP"
    }
}
