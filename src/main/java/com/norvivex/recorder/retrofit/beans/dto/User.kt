/*
 * A Gson-mapped data object whose id and name fields are nullable and default to null.
 */
package com.norvivex.recorder.retrofit.beans.dto

import com.google.gson.annotations.SerializedName

data class User(
  @SerializedName("id") var id: Int? = null,
  @SerializedName("name") var name: String? = null
)
