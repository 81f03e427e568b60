/*
 * Gson maps the JSON keys id and server_id onto two integers.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class UserID (
    @SerializedName("id") var id : Int,
    @SerializedName("server_id") var server_id : Int
)
