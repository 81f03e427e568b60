/*
 * Holds user credentials that Gson serializes. The isApiVersion56 flag is marked transient, so
 * Gson skips it by default, and it only decides how the roles and clientType fields are set.
 */
package com.norvivex.connectiongateway.retrofit.common.dto

import com.google.gson.annotations.SerializedName

data class BaseRestUser(
    @SerializedName("id")
    val id: Int,
    @SerializedName("password")
    val password: String,
    @SerializedName("server_id")
    val serverId: Int,
    @Transient
    val isApiVersion56: Boolean
) {
    @SerializedName("roles")
    val roles: Array<String?>?

    @SerializedName("client_type")
    val clientType: String?

    init {
        // On API version 56, roles is null and clientType is "flex"; otherwise roles is ["user"]
        // and clientType is null. Gson omits null fields by default, so only one of the two is
        // sent.
        if (isApiVersion56) {
            roles = null
            clientType = "flex"
        } else {
            roles = arrayOf("user")
            clientType = null
        }
    }

    companion object {
        fun create(id: Int, password: String, serverId: Int, isApiVersion56: Boolean): BaseRestUser =
            BaseRestUser(id, password, serverId, isApiVersion56)
    }
}
