package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * Guard Tour Data
 */
data class WelsaFenData(@SerializedName("data") var data: String? = null)
