/*
 * Gson-mapped entry of a call's listeners_changes list: a user with begin and end strings.
 */
package com.norvivex.recorder.retrofit.beans.dto

import com.google.gson.annotations.SerializedName

data class ListenersChange(
  @SerializedName("begin")
  var begin: String? = null,

  @SerializedName("end")
  var end: String? = null,

  @SerializedName("user")
  var user: User? = null
)
