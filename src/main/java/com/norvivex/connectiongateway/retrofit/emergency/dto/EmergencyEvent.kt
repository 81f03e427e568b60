package com.norvivex.connectiongateway.retrofit.emergency.dto

import com.google.gson.annotations.SerializedName

/**
 * Request body of the REST emergency start and stop calls: the event being raised or ended.
 */
class EmergencyEvent(
    @SerializedName("event") var event: EmergencyEventData?
) {
    override fun toString(): String = "EmergencyEvent(id=${event?.id}, type=${event?.type})"
}
