/*
 * Extends BaseResponse with a single time_left value parsed as a Long.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

data class YellowTimeLeft(
    @SerializedName("time_left") val timeLeft: Long
) : BaseResponse()
