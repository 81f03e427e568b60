package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of the add-location request.
 */
data class InLocationRequest(
    @SerializedName("location") var location: InLocations.Location
)
