package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Answer to the add-location request: the location when success is true.
 */
data class InLocationResponse(
    @SerializedName("location") var location: InLocations.Location? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean? = null
)
