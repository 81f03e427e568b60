/*
 * Token response whose fields all default to null, so JSON keys that are missing leave them null.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName

data class ServerToken(
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("message")
    var message: String? = null
)
