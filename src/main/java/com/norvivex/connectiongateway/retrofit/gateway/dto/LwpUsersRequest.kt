package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * This key is camelCase "valviRo", unlike the snake_case keys elsewhere; the value may be null.
 */
data class LwpUsersRequest(
    @SerializedName("valviRo") val valviRo: LwpUserProperties?
) : BaseResponse()
