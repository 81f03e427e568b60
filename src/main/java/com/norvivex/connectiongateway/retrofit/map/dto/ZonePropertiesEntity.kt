/*
 * Holds the style object found under a zone's JSON properties key.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class ZonePropertiesEntity(
    @SerializedName("style") var style: GeoJsonPathEntity
)
