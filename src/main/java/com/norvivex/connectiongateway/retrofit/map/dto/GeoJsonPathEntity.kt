/*
 * Describes how a map path is drawn, for Gson to read or write, with each property bound to the
 * JSON key named in its annotation.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

/**
 * All thirteen properties are var and non-nullable, so a style can be changed in place, and
 * equality and copy cover every one of them.
 */
data class GeoJsonPathEntity(
    @SerializedName("stroke") var stroke: Boolean,
    @SerializedName("color") var color: String,
    @SerializedName("weight") var weight: Double,
    @SerializedName("opacity") var opacity: Double,
    @SerializedName("fill") var fill: Boolean,
    @SerializedName("fillColor") var fillColor: String,
    @SerializedName("fillOpacity") var fillOpacity: Double,
    @SerializedName("dashArray") var dashArray: String,
    @SerializedName("lineCap") var lineCap: String,
    @SerializedName("lineJoin") var lineJoin: String,
    @SerializedName("clickable") var clickable: Boolean,
    @SerializedName("pointerEvents") var pointerEvents: String,
    @SerializedName("className") var className: String,
)
