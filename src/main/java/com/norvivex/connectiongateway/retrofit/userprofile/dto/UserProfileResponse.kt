/*
 * Gson model that wraps an optional UserProfile under "user_profile", with a nullable message and
 * a non-nullable success flag.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UserProfileResponse (
    @SerializedName("user_profile")
    var userProfile: UserProfile? = null,

    @SerializedName("message")
    var message: String?,

    @SerializedName("success")
    var success: Boolean
)
