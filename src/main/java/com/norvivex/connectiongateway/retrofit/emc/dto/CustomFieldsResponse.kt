/*
 * Wraps a custom_fields list; without @SerializedName, Gson matches the property name itself.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

data class CustomFieldsResponse (
    var custom_fields: List<CustomField>
)
