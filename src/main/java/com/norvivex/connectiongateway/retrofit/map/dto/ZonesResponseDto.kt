/*
 * Holds a server reply listing zones with its message and success flag, and a comparator for
 * ordering them.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import com.google.gson.annotations.SerializedName

data class ZonesResponseDto(
    @SerializedName("zones") var zones: ArrayList<ZoneDto>,
    @SerializedName("message") var message: String? = null,
    @SerializedName("success") var success: Boolean = false
) {

    class Comparator : java.util.Comparator<ZoneDto> {
        override fun compare(dto1: ZoneDto?, dto2: ZoneDto?): Int {
            // Subtracting in reverse sorts by descending id; a null zone counts as id 0, e.g. ids
            // 3 and 7 give 7 - 3 = 4, putting 7 first.
            return (dto2?.id ?: 0) - (dto1?.id ?: 0)
        }
    }
}
