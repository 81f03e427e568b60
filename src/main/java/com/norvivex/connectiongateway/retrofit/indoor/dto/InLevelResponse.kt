package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Answer to the create-level request: the created level when success is true.
 */
data class InLevelResponse(
    @SerializedName("level") var level: InLevels.Level? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean? = null
)
