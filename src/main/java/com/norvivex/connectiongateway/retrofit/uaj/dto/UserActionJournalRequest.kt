/*
 * Wraps a single journal item under the user_journal JSON key.
 */
package com.norvivex.connectiongateway.retrofit.uaj.dto

import com.google.gson.annotations.SerializedName

data class UserActionJournalRequest(
    @SerializedName("user_journal") var item : UserActionJournalItem
)
