package com.norvivex.connectiongateway.retrofit.indoor.dto

import com.google.gson.annotations.SerializedName

/**
 * One indoor setting; value stays null when the key is absent.
 */
data class IndoorSettings(
    @SerializedName("value") var value: String? = null
)
