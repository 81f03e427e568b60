package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

/**
 * Constants are created by Gson from their serialized names and are not referenced directly in
 * code.
 */
@Suppress("unused")
enum class GuardMode {
    /** Guard Tour by QR */
    @SerializedName("guard_tour_mode_qr")
    QR,

    /** Guard Tour by NFC */
    @SerializedName("guard_tour_mode_nfc")
    NFC,

    /** Guard Tour by GPS */
    @SerializedName("guard_tour_mode_position")
    GPS
}
