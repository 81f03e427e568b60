/*
 * Holds one user action journal entry for Gson, with every property defaulted so that an entry can
 * be built from any subset of fields.
 */
package com.norvivex.connectiongateway.retrofit.uaj.dto

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * temporary is the only non-nullable property and defaults to true.
 */
data class UserActionJournalItem(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("server_id") val serverId: Int? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("from_user") val fromUser: Int? = null,
    @SerializedName("to_user") val toUser: Int? = null,
    @SerializedName("created_at") val createdAt: Date? = null,
    @SerializedName("read_at") val readAt: Date? = null,
    @SerializedName("data") val data: String? = null,
    @SerializedName("temporary") val temporary: Boolean = true
)
