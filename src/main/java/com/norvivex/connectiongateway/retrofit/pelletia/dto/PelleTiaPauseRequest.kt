/*
 * Gson serialises this body as a single user_id field.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class PelleTiaPauseRequest(
    @SerializedName("user_id") var user_id: UserID
)
