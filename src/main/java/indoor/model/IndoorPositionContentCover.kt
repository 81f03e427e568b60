/*
 * Pairs a position DTO with emergency and force-event flags; unknown holds a default Content with
 * both flags false.
 */
package indoor.model

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse

data class IndoorPositionContentCover(
    val indoorPosition: IndoorPositionResponse.Content,
    val isEmergency: Boolean,
    val isForceEvent: Boolean
) {

    companion object {
        val unknown = IndoorPositionContentCover(IndoorPositionResponse.Content(), false, false)
    }
}
