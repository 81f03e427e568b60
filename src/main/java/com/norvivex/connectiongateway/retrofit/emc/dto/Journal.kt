/*
 * Holds one journal entry from JSON, with SerializedName mapping each key onto an underscored
 * property; every field except the id is nullable.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class Journal(
    @SerializedName("id") var _id: Int,
    @SerializedName("notes") var _notes: String?,
    @SerializedName("user") var user: JournalUser?,
    @SerializedName("created_on") var created_on: String?,
    @SerializedName("details") var _details: List<JournalDetail>?

)
