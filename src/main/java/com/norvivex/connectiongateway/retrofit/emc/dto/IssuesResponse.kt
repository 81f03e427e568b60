/*
 * Holds one page of issues together with the paging numbers the JSON reports: total_count, offset
 * and limit.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class IssuesResponse(
    @SerializedName("issues") var issues : List<IssueRest>,
    @SerializedName("total_count") var total_count : Int,
    @SerializedName("offset") var offset : Int,
    @SerializedName("limit") var limit : Int
)
