/*
 * Gson-mapped channel id and name; either field may stay null.
 */
package com.norvivex.recorder.retrofit.beans.dto

import com.google.gson.annotations.SerializedName

data class Channel(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? =null
)
