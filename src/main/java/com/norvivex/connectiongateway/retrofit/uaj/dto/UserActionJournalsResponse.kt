/*
 * Gson model of a list response that reads its items from "user_journals"; every field is nullable
 * and defaults to null.
 */
package com.norvivex.connectiongateway.retrofit.uaj.dto

import com.google.gson.annotations.SerializedName

data class UserActionJournalsResponse (
    @SerializedName("user_journals")
    var items: List<UserActionJournalItem>? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean? = null
)
