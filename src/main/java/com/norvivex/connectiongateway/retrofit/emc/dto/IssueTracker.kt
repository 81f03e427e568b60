/*
 * Holds one tracker parsed from JSON, where serverId is read from the server_id key.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class IssueTracker(
    @SerializedName("id") var id       : Int,
    @SerializedName("server_id") var serverId : Int,
    @SerializedName("name") var name       : String
)
