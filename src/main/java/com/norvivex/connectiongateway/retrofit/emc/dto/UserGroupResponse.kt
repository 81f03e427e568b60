/*
 * Parses one user group entry: its numeric id and its name.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class UserGroupResponse(@SerializedName("id") var id: Int, @SerializedName("name") var name: String)
