/*
 * Gson DTO for an issue status; its non-null isDefault and isClosed flags read as false when the
 * JSON omits them.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class IssueStatus(
    @SerializedName("id")
    var id: Int,

    @SerializedName("server_id")
    var serverId: Int,

    @SerializedName("name")
    var name: String,

    @SerializedName("is_default")
    var isDefault: Boolean,

    @SerializedName("is_closed")
    var isClosed: Boolean
) {
}
