/*
 * Describes one status message as Gson reads it from JSON, with each Kotlin property bound to the
 * snake_case key in its annotation.
 */
package com.norvivex.connectiongateway.retrofit.status_message.dto

import com.google.gson.annotations.SerializedName

/**
 * Only color and comment are declared nullable.
 */
class StatusMessageDto(
    @SerializedName("id") var id: Int,
    @SerializedName("server_id") var serverId: Int,
    @SerializedName("seq") var seq: UInt,
    @SerializedName("title") var title: String,
    @SerializedName("code") var code: UInt,
    @SerializedName("color") var color: String?,
    @SerializedName("message") var message: String,
    @SerializedName("comment") var comment: String?,
    @SerializedName("access") var access: UInt,
)
