/*
 * Wraps a reply that carries a list of schemas under the JSON key "schemas", along with a message
 * and a success flag.
 */
package com.norvivex.connectiongateway.retrofit.userprofile.dto

import com.google.gson.annotations.SerializedName

data class UserProfileSchemasResponse (
        @SerializedName("schemas")
        var schemas: List<UserProfileSchema>? = null,

        @SerializedName("message")
        var message: String?,

        @SerializedName("success")
        var success: Boolean
)
