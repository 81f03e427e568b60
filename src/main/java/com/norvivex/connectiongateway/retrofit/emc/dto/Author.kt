package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

/**
 * A reference by id and name inside an issue response. Gson ignores Kotlin nullability; a missing
 * "id" leaves _id at 0.
 */
data class Author (
    @SerializedName("id")
    var _id: Int,

    @SerializedName("name")
    var name: String?
)
