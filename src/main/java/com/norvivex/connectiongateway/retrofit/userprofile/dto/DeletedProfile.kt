package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

/**
 * Class for remote user profile deletion
 */
data class DeletedProfile(
    /**
     * User ID
     */
    @field:SerializedName("id")
    var userId: Int = 0,
    @field:SerializedName("server_id")
    var serverId: Int = 0
)
