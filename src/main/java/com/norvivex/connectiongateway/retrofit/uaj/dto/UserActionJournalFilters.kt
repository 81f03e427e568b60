/*
 * Models user action journal filters, where each subclass pairs a field name with operator values
 * serialized under keys such as gte, in and nin.
 */
package com.norvivex.connectiongateway.retrofit.uaj.dto

import com.google.gson.annotations.SerializedName

sealed class UserActionJournalFilters {
    /**
     * field defaults to the matching companion constant, so FromDate() already targets created_at
     * and only greater_or_equals needs a value.
     */
    data class FromDate(
        @SerializedName("field")
        var field : String? = CREATED_AT,

        @SerializedName("gte")
        var greater_or_equals : String? = null
    ) : UserActionJournalFilters()

    /**
     * FromUser can hold an inclusion list and an exclusion list for the same field.
     */
    data class FromUser(
        @SerializedName("field")
        var field : String? = FROM_USER,

        @SerializedName("in")
        var in_value : List<String>? = null,

        @SerializedName("nin")
        var not_in_value : List<String>? = null
    ) : UserActionJournalFilters()

    data class ToUser(
        @SerializedName("field")
        var field : String? = TO_USER,

        @SerializedName("in")
        var in_value : List<String>? = null
    ) : UserActionJournalFilters()

    data class Type(
        @SerializedName("field")
        var field : String? = TYPE,

        @SerializedName("in")
        var in_value : List<String>? = null
    ) : UserActionJournalFilters()

    companion object {
        const val TYPE = "type"
        const val FROM_USER = "from_user"
        const val TO_USER = "to_user"
        const val CREATED_AT = "created_at"
    }
}
