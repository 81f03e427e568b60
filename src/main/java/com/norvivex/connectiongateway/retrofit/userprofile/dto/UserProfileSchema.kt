/*
 * Holds one user profile schema as read from JSON through Gson: its id, server id, name and a
 * free-form meta map keyed by string.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UserProfileSchema (
        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("server_id")
        var serverId: Int = 0,

        @SerializedName("name")
        var name: String = "",

        @SerializedName("meta")
        var metaInfo: Map<String, Any>
)
