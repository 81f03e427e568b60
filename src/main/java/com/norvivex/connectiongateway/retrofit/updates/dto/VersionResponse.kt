/*
 * Gson model of a version check, giving the version string and whether "force_install" is set.
 */
package com.norvivex.connectiongateway.retrofit.updates.dto

import com.google.gson.annotations.SerializedName

data class VersionResponse(
    @SerializedName("version")
    val version : String,

    @SerializedName("force_install")
    val forceInstall : Boolean
)
