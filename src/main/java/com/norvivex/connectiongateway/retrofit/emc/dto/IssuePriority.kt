/*
 * Gson data holder for one issue priority; isDefault is nullable, so a response without is_default
 * leaves it null.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class IssuePriority(
    @SerializedName("id")
    var id: Int,

    @SerializedName("server_id")
    var serverId: Int,

    @SerializedName("name")
    var name: String,

    @SerializedName("is_default")
    var isDefault: Boolean? = null
)
