/*
 * Gson-mapped id and optional name; the JSON key id fills _id.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class Assigned (
    @SerializedName("id")
    var _id: Int,

    @SerializedName("name")
    var name: String?
)
