/*
 * The body holds only a comment string, sent under JSON key comment.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class PelleTiaSkipPointRequest(
    @SerializedName("comment") val comment: String
)
