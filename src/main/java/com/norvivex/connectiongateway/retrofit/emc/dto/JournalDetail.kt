/*
 * Holds one change inside a journal: the property and name, with old and new values, all as
 * nullable strings.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class JournalDetail(
    @SerializedName("name") var _name: String?,
    @SerializedName("new_value") var _new_value: String?,
    @SerializedName("old_value") var _old_value: String?,
    @SerializedName("property") var _property: String?
)
