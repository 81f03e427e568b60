/*
 * Gson maps the JSON issue_statuses array into the statuses list.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class IssueStatusesResponse(
    @SerializedName("issue_statuses") var statuses : List<IssueStatus>
)
