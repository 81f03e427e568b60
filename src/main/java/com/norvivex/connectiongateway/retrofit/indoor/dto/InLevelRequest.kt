package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of the create-level request.
 */
data class InLevelRequest(
    @SerializedName("level") var level: InLevels.Level
)
