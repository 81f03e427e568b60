/*
 * Gson maps a JSON response into these classes: a list of locations plus message and success
 * fields. Every property is nullable and defaults to null, so a key missing from the JSON leaves
 * null instead of failing.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

data class InLocations(
    @SerializedName("locations") var locations: List<Location>? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean? = null
) {
    data class Location(
        @SerializedName("id") var id: Int? = null,
        @SerializedName("server_id") var serverId: Int? = null,
        @SerializedName("created_at") var createdAt: String? = null,
        @SerializedName("updated_at") var updatedAt: String? = null,
        @SerializedName("model_file_id") var modelFileId: Any? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("description") var description: Any? = null,
        @SerializedName("trained") var trained: Boolean? = null,
        @SerializedName("dm_project_id") var dmProjectId: String? = null,
        @SerializedName("dm_map_file_id") var dmFileId: String? = null,
        @SerializedName("dm_home_lat") var dmHomeLat: Double? = null,
        @SerializedName("dm_home_lon") var dmHomeLon: Double? = null,
        @SerializedName("dm_home_z") var dmHomeZ: Double? = null,
        @SerializedName("polygon") var coordinates: Array<Array<Array<Double?>?>?>? = null
    )
}
