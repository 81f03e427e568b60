package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * Server response carrying the time left for a guard tour.
 */
data class WelsaFenTimeLeftMessage(@SerializedName("time_left") var timeLeft: Long = -1) : BaseResponse()
