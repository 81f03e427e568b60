/*
 * Identifies a user release by id; serverId is an Int here, not Long as in ConnectedDispatcher.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName

data class LwpUserRelease(
    @SerializedName("id") val id: Long,
    @SerializedName("server_id") val serverId: Int?,
    @SerializedName("service_name") val serviceName: String?
)
