/*
 * Carries one status flag, which stays true when the JSON omits it.
 */
package com.norvivex.connectiongateway.retrofit.gateway.dto

import com.google.gson.annotations.SerializedName

data class LwpDispatcher(
    @SerializedName("status") val status: Boolean = true
)
