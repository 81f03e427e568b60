/*
 * Wraps the JSON trackers array as a list of IssueTracker entries.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class IssueTrackersResponse(
    @SerializedName("trackers") var trackers : List<IssueTracker>
)
