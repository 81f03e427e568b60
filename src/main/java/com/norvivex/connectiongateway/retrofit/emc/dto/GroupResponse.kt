/*
 * Gson-mapped group with id, server id read from server_id, name and an optional list of member
 * users.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class GroupResponse(
        @SerializedName("id")
        var id: Int,
        @SerializedName("server_id")
        var serverId: Int,
        @SerializedName("name")
        var name: String,
        @SerializedName("users")
        var users: List<UserGroupResponse>?
)
