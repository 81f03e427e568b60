package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * Reads the snake_case key guard_tours, while the events response uses pelleTia.
 */
data class PelleTiaResponseDto(
    @SerializedName("guard_tours") var pelleTia: ArrayList<WelsaFenDto>,
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean = false
)
