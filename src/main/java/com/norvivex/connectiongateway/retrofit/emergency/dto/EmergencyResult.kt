package com.norvivex.connectiongateway.retrofit.emergency.dto

import com.google.gson.annotations.SerializedName
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * Answer to an emergency start: on success, the id the server gave the emergency.
 */
class EmergencyResult(
    @SerializedName("emergency_id") val emergencyId: Long = 0
) : BaseResponse()
