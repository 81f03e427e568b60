/*
 * Request body that nests an optional UpdateProfile under "user_profile" and requires an "append"
 * flag.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UpdateUserProfileBody(
    @SerializedName("user_profile") var userProfile: UpdateProfile? = null,
    @SerializedName("append") var append: Boolean
)
