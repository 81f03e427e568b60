package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * Guard Tour QR Code
 */
data class WelsaFenQrCode(@SerializedName("type") var type: String? = null, @SerializedName("subject") var subject: String? = null)
