package com.norvivex.connectiongateway.retrofit.emergency.dto

import com.google.gson.annotations.SerializedName

/**
 * One page of the emergency journal, newest first as the list call asks.
 */
data class ListEmergency(
    @SerializedName("emergencies") var emergencies: List<EmergencyEventData> = emptyList(),
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean = false
)
