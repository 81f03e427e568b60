/*
 * Parses an upload reply whose "upload" object maps to uploadInfo.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class UploadFileResponse(@SerializedName("upload") var uploadInfo: UploadInfo)
