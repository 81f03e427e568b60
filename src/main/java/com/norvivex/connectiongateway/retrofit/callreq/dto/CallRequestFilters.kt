package com.norvivex.connectiongateway.retrofit.callreq.dto

import com.google.gson.annotations.SerializedName

/**
 * Filters of the call request queue query. Each serializes as an object naming the filtered
 * field plus the "in" operator with the accepted values.
 */
sealed class CallRequestFilters {
    data class UserId(
        @SerializedName("field")
        var field: String? = USER_ID,

        @SerializedName("in")
        var in_value: List<String>? = null
    ) : CallRequestFilters()

    data class RequestStatus(
        @SerializedName("field")
        var field: String? = STATUS,

        @SerializedName("in")
        var status: List<String>? = null
    ) : CallRequestFilters()

    companion object {
        const val USER_ID = "user_id"
        const val STATUS = "status"
    }
}
