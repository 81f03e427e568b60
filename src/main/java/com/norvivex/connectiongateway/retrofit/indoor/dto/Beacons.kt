/*
 * Models a response body carrying a list of beacons. Each nested Beacon maps one entry, including
 * its location and whether it is allowed.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Response body containing beacon codes
 */
data class Beacons(
        @SerializedName("beacons")
        var beacons: List<Beacon>? = null
) {
    /**
     * The string fields default to empty rather than null. Gson sets fields by reflection, so a
     * JSON null can still end up in them.
     */
    data class Beacon(
            @SerializedName("id")
            var id: Int? = null,
            @SerializedName("server_id")
            var serverId: Int? = null,
            @SerializedName("created_at")
            var createdAt: String = "",
            @SerializedName("updated_at")
            var updatedAt: String = "",
            @SerializedName("location_id")
            var locationId: Int? = null,
            @SerializedName("beacon_code")
            var beaconCode: String = "",
            @SerializedName("allowed")
            var allowed: Boolean? = null
    )
}
