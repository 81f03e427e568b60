/*
 * Adds a count field to the success and message of BaseResponse.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName

data class CountResponse(
    @SerializedName("count")
    var count: Int = 0
) : BaseResponse()
