package com.norvivex.connectiongateway.retrofit.emergency.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One emergency event: who raised it, its type, whether it is still active and where the user
 * was (GPS and, when known, the indoor position).
 */
class EmergencyEventData(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("user_id") var userId: Int? = null,
    typeName: EmergencyEventType = EmergencyEventType.SOS,
    @SerializedName("active") var active: Boolean? = null,
    @SerializedName("gps") var gps: Gps = Gps(0.0, 0.0),
    @SerializedName("number_of_satellites") var numberOfSatellites: Int = 0,
    floorId: Int? = null,
    @SerializedName("accuracy") var accuracy: Float = 0F,
    @SerializedName("indoor_building_id") var indoorBuildingId: Long? = null,
    @SerializedName("indoor_floor_id") var indoorFloorId: Long? = null,
    indoorContent: Any? = null,
    @SerializedName("description") var description: String = "",
    @SerializedName("date") var date: Date = Date(),
    @SerializedName("CreatedAt") var createdAt: Date? = null,
    @SerializedName("UpdatedAt") var updatedAt: Date? = null
) {
    @SerializedName("type")
    var type: EmergencyEventType = typeName

    @SerializedName("floor_id")
    var floor: Int? = floorId

    @SerializedName("indoor_position")
    var indoor_position: Any? = indoorContent

    /**
     * Set once the incoming emergency screen has shown this event; kept on the device only.
     */
    @Transient
    var showed: Boolean = false

    /** Latitude and longitude in degrees; 0.0, 0.0 when no fix was known. */
    data class Gps(
        @SerializedName("lat") val lat: Double,
        @SerializedName("lon") val lon: Double
    )
}
