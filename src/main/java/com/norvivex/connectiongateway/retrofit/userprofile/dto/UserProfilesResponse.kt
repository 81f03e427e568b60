/*
 * Wraps a reply that lists user profiles under the JSON key "user_profiles", along with a message
 * and a success flag.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UserProfilesResponse (
        @SerializedName("user_profiles")
        var userProfiles: List<UserProfile>? = null,

        @SerializedName("message")
        var message: String?,

        @SerializedName("success")
        var success: Boolean
)
