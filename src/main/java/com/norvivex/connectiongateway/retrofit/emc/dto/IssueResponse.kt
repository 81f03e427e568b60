/*
 * Gson wrapper that unwraps a response's top-level issue object into an IssueRest.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class IssueResponse(
    @SerializedName("issue")
    var issue: IssueRest
)
