/*
 * Wraps the groups array of a JSON response as GroupResponse items.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class GroupsResponse (
    @SerializedName("groups")
    var groups: List<GroupResponse>
)
