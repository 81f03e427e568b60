/*
 * Wraps a list of Position records together with the server's message and success flag from one
 * reply.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class PositionsResponse(
    @SerializedName("positions") val positions: List<Position> = emptyList(),
    @SerializedName("message") val message: String = "",
    @SerializedName("success") val success: Boolean = false
)
