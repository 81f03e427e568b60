/*
 * Wraps a reply about a single schema, with Gson filling schema, message and success from the JSON
 * keys named in the annotations.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UserProfileSchemaResponse (
        @SerializedName("schema")
        var schema: UserProfileSchema? = null,

        @SerializedName("message")
        var message: String?,

        @SerializedName("success")
        var success: Boolean
)
