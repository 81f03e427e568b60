/*
 * Holds a parent reference read from the JSON id and name keys.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

data class Parent(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String
)
