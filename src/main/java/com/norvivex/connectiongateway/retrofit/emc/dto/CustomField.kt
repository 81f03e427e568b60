/*
 * Gson-mapped custom field with id, name, value, visibility and editability flags kept as strings,
 * allowed values and format; each underscore-prefixed property takes the unprefixed JSON key.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class CustomField (
    @SerializedName("id")
    var _id: Int,

    @SerializedName("name")
    var _name: String?,

    @SerializedName("value")
    var _value: String?,

    @SerializedName("visible")
    var _visible: String?,

    @SerializedName("editable")
    var _editable: String?,

    @SerializedName("possible_values")
    var _possible_values: List<String>?,

    @SerializedName("field_format")
    var _field_format: String?
)
