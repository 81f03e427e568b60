/*
 * Holds polygon coordinates as three nested Double arrays under "coordinates".
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class GeoJsonPolygonEntity(
    @SerializedName("coordinates") var coordinates: Array<Array<Array<Double>>>
)
