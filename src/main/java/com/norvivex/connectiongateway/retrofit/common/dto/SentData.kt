/*
 * Wraps a single string that Gson writes under the data key.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName

data class SentData(
    @SerializedName("data")
    val fieldName: String
)
