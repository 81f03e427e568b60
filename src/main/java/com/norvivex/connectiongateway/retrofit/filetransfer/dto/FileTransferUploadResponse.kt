/*
 * Wraps an upload reply from Gson: the success flag and message, plus the uploaded file's
 * FileInfo.
 */
package com.norvivex.connectiongateway.retrofit.filetransfer.dto

import com.google.gson.annotations.SerializedName

data class FileTransferUploadResponse(
    @SerializedName("file_info") val fileInfo: FileInfo,
    @SerializedName("message") val message: String,
    @SerializedName("success") val success: Boolean
)
