/*
 * Gson fills this class with one group_id and one user_id.
 */
package com.norvivex.connectiongateway.retrofit.sse.dto

import com.google.gson.annotations.SerializedName

class RemoveUserGroupEventResponse(
        @SerializedName("group_id") var id: Int,
        @SerializedName("user_id") var userId: Int
)
