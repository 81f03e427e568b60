/*
 * Maps the issue_priorities JSON array onto the priorities property.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class IssuePrioritiesResponse (
    @SerializedName("issue_priorities")
    var priorities: List<IssuePriority>
)
