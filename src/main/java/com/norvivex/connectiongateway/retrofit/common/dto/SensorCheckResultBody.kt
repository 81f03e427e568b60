/*
 * JSON body for a sensor check result, with any problems given as one string.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName

data class SensorCheckResultBody(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("problems")
    val problems: String
)
