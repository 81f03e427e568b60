/*
 * Gson-mapped attachment record holding author, content type, content URL, creation time,
 * description, filename, size and id.
 */
package com.norvivex.connectiongateway.retrofit.emc.dto

import com.google.gson.annotations.SerializedName

/**
 * Only filesize and id are non-nullable Ints, so Gson leaves them at zero when their keys are
 * absent.
 */
data class Attachment (
    @SerializedName("author")
    var author: AttachmentAuthor?,

    @SerializedName("content_type")
    var content_type: String?,

    @SerializedName("content_url")
    var content_url: String?,

    @SerializedName("created_on")
    var created_on: String?,

    @SerializedName("description")
    var description: String?,

    @SerializedName("filename")
    var filename: String?,

    @SerializedName("filesize")
    var filesize: Int,

    @SerializedName("id")
    var id: Int
)
