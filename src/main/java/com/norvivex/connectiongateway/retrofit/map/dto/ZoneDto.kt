/*
 * Describes one map zone as a GeoJSON-style feature with a type, a polygon geometry and style
 * properties.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class ZoneDto(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("type") var type: String? = null,
    @SerializedName("geometry") var geometry: GeoJsonPolygonEntity? = null,
    @SerializedName("properties") var properties: ZonePropertiesEntity? = null
) {
    /**
     * Equality and hashing replace the data-class versions and use only id, so zones sharing an id
     * match in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is ZoneDto && this.id == other.id
    }

    override fun hashCode(): Int {
        return id
    }
}
