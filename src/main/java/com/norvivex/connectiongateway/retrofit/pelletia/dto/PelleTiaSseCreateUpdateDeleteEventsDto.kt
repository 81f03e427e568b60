/*
 * Gson reads the list from key pelleTia and userId from the capitalised key PrevUserId.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class PelleTiaSseCreateUpdateDeleteEventsDto(
    @SerializedName("pelleTia") var pelleTia: ArrayList<WelsaFenDto>,
    @SerializedName("PrevUserId") var userId: Int? = null
)
