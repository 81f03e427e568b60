/*
 * Holds one page of a project listing: the projects list plus the total_count, offset and limit
 * paging values.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class ProjectsResponse(@SerializedName("total_count") var total_count: Int,
        @SerializedName("offset") var offset: Int,
        @SerializedName("limit") var limit: Int,
        @SerializedName("projects") var projects: List<Project>
)
