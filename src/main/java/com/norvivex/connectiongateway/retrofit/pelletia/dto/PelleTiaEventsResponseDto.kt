package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * Reads the camelCase key pelleTia, unlike PelleTiaResponseDto's snake_case guard_tours.
 */
data class PelleTiaEventsResponseDto(
    @SerializedName("pelleTia") var pelleTia: ArrayList<WelsaFenDto>,
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean = false
)
