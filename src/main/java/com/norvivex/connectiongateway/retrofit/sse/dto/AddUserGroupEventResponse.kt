/*
 * Gson fills this class from a payload holding group_id, group_name and the user_ids list.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import com.google.gson.annotations.SerializedName

data class AddUserGroupEventResponse(
        @SerializedName("group_id") var id: Int,
        @SerializedName("group_name") var name: String,
        @SerializedName("user_ids") var users: List<Int>)
