/*
 * Contents of the "upload" object in UploadFileResponse: token, filename, description and
 * content_type, each a non-nullable String.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class UploadInfo(
    @SerializedName("token") var token: String,
    @SerializedName("filename") var filename: String,
    @SerializedName("description") var description: String,
    @SerializedName("content_type") var content_type: String
)
