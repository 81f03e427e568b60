/*
 * Wraps a free-form key-value profile map that Gson serializes under "profile".
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UpdateProfile(
    @SerializedName("profile")
    var profile: Map<String, Any>
)
