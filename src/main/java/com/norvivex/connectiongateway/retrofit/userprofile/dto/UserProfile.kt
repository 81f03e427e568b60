package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * User Profile
 */
data class UserProfile (
    /**
     * ID
     */
    @field:SerializedName("id")
    var id: Int? = null,

    /**
     * User Id
     */
    @field:SerializedName("user_id")
    var userId: Int = 0,

    /**
     * Server Id
     */
    @field:SerializedName("server_id")
    var serverId: Int = 0,

    /**
     * Created at
     */
    @field:SerializedName("created_at")
    var createdAt: Date? = null,

    /**
     * Updated at
     */
    @field:SerializedName("updated_at")
    var updatedAt: Date? = null,

    /**
     * User Profile payload
     */
    @field:SerializedName("profile")
    var profile: Map<String, Any>
)
