/*
 * Gson model of a fixed beacon, the element of GetAllBeaconsResponse and the payload of
 * FixedBeaconRequest.
 */
package app.beacon4

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only type and lastSeen have defaults, "GPS" and null, so every other field must be passed when
 * built in Kotlin.
 */
data class FixedBeaconDto(
    @SerializedName("beacon_code") var id: String,
    @SerializedName("name") var name: String?,
    @SerializedName("note") var note: String?,
    @SerializedName("level_id") var level: Int,
    @SerializedName("server_id") var serverId: Int,
    @SerializedName("gps_coordinates") var position: GpsPositionDto?,
    @SerializedName("beacon_type") var type: String = "GPS",
    @SerializedName("placed") var placedStatus: String?,
    @SerializedName("battery_level") var batteryLevel: Int?,
    @SerializedName("updated_at") var lastSeen: Date? = null
) {
    data class GpsPositionDto(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lon") val lon: Double
    )
}
