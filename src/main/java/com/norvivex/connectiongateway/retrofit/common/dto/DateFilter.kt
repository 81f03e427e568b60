/*
 * Serializes a date filter under the JSON keys field, gt and time_value.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName

import java.util.Date

data class DateFilter(
    @SerializedName("field")
    val fieldName: String,
    @SerializedName("gt")
    var date: Date,
    @SerializedName("time_value")
    var timeValue: Boolean
) {
    /**
     * Filters on updated_at, with timeValue set to true.
     */
    constructor(date: Date) : this("updated_at", date, true)
}
