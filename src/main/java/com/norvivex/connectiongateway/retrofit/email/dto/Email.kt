/*
 * Gson-mapped email with recipient, subject and message text; every property defaults to an empty
 * string when a key is omitted.
 */
package com.norvivex.connectiongateway.retrofit.email.dto

import com.google.gson.annotations.SerializedName

data class Email (
    @SerializedName("to")
    val to: String = "",

    @SerializedName("subject")
    val subject: String = "",

    @SerializedName("message")
    val message: String = ""
)
