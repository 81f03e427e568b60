/*
 * Gson model of a response that carries one journal item under "user_journal", plus a message and
 * a success flag.
 */
package com.norvivex.connectiongateway.retrofit.uaj.dto

import com.google.gson.annotations.SerializedName

data class UserActionJournalResponse(
    @SerializedName("user_journal")
    var item: UserActionJournalItem? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("success")
    var success: Boolean? = null
)
