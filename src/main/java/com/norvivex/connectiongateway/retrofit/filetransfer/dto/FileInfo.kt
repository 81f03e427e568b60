/*
 * Holds Gson-mapped file metadata; created_at parses into a java.util.Date using Gson's configured
 * date format.
 */
package com.norvivex.connectiongateway.retrofit.filetransfer.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class FileInfo(
    @SerializedName("id") val id: String,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("name") val name: String,
    @SerializedName("size") val size: Long
)
