/*
 * Models one dispatcher; all-default parameters give a no-arg constructor, so keys absent from
 * JSON keep their defaults.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName

data class ConnectedDispatcher(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("server_id") val serverId: Long? = null,
    @SerializedName("service_name") val serviceName: String? = null,
    @SerializedName("roles") val roles: List<String> = emptyList()
)
