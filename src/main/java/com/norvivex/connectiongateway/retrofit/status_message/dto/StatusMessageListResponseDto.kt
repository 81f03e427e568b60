/*
 * Wraps a list of status messages together with a text message and a success flag.
 */
package com.norvivex.connectiongateway.retrofit.status_message.dto

import com.google.gson.annotations.SerializedName

/**
 * Each entry in statusMessages uses the key mapping of StatusMessageDto.
 */
class StatusMessageListResponseDto(
    @SerializedName("status_messages") var statusMessages: List<StatusMessageDto>,
    @SerializedName("message") var message: String,
    @SerializedName("success") var success: Boolean
)
