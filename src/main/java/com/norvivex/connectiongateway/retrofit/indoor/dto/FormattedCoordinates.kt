/*
 * Groups one position in three coordinate forms: normalized, GPS and pixel.
 */
package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Any of the three may be null when its key is missing from the JSON.
 */
data class FormattedCoordinates(
        @SerializedName("normalized_coordinates")
        var normalizedCoordinates: NormalizedCoordinates? = null,
        @SerializedName("gps_coordinates")
        var gpsCoordinates: GPSCoordinates? = null,
        @SerializedName("pixel_coordinates")
        var pixelCoordinates: PixelCoordinates? = null
)
