/*
 * Gson form of an account's server fields, serialized under the single-letter keys in the
 * annotations, so renaming properties keeps the JSON format.
 */
package com.norvivex.flex.dto

import com.google.gson.annotations.SerializedName

data class AccountMigrationDto(
        @SerializedName("a")
        var selected: Boolean = false,
        @SerializedName("b")
        val alias: String,
        @SerializedName("c")
        val server: String,
        @SerializedName("d")
        val port: Int,
        @SerializedName("e")
        val username: String,
        @SerializedName("h")
        var userPhrase: String)
