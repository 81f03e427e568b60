/*
 * Reads the JSON "users" array into dispatchers; an absent key yields an empty list.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName

data class ConnectedDispatchers(
    @SerializedName("users") val dispatchers: List<ConnectedDispatcher> = emptyList()
)
