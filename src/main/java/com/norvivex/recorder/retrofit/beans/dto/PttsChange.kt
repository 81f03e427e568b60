/*
 * Gson-mapped entry of a call's ptts_changes list, shaped like ListenersChange.
 */
package com.norvivex.recorder.retrofit.beans.dto

import com.google.gson.annotations.SerializedName

data class PttsChange(
  @SerializedName("begin")
  var begin: String? = null,

  @SerializedName("end")
  var end: String? = null,

  @SerializedName("user")
  var user: User? = null
)
