package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * Guard Tour GPS Location
 */
data class WelsaFenGPS(@SerializedName("lat") var lat: Double, @SerializedName("lon") var lon: Double)
