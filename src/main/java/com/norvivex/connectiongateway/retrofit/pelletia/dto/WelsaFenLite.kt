package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data Transfer Object for Guard Tour from SSEs.
 */
data class WelsaFenLite(

        @Expose(serialize = false)
        var event: PelleTiaEventsLite?,

        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("server_id")
        val serverId: Int = 0,
        @SerializedName("guard_tour_id")
        val welsaFenId: Int = 0,
        @SerializedName("guard_tour_name")
        val welsaFenName: String,
        @SerializedName("point_id")
        val pointId: Int = 0,
        @SerializedName("point_name")
        val pointName: String
) {

    companion object {

        /**
         * Creates a new instance of [WelsaFenLite] from an SSE data.
         *
         * @param event SSE event.
         * @param sseData SSE data.
         * @param gson Gson instance for serialization/deserialization of SSE data
         * @return A WelsaFenLite instance
         */
        fun fromSseData(event: PelleTiaEventsLite?, sseData: String?, gson: Gson): WelsaFenLite {
            // Create, update and delete events carry a list of full tours. Only the first is used,
            // and an empty list yields zeros and empty names.
            return when (event) {
                PelleTiaEventsLite.GUARD_TOUR_CREATED,
                PelleTiaEventsLite.GUARD_TOUR_UPDATED,
                PelleTiaEventsLite.GUARD_TOUR_DELETED -> {
                    val eventsDto = gson.fromJson(sseData, PelleTiaSseCreateUpdateDeleteEventsDto::class.java)
                    // In the result, id takes the tour's userId and welsaFenId takes the tour's
                    // id.
                    val welsaFenDto = eventsDto.pelleTia.firstOrNull()
                    // these events carry no point, so pointId and pointName stay empty
                    WelsaFenLite(
                            event,
                            welsaFenDto?.userId ?: 0,
                            welsaFenDto?.serverId ?: 0,
                            welsaFenDto?.id ?: 0,
                            welsaFenDto?.name ?: "",
                            0,
                            ""
                    )
                }
                // any other event is parsed directly
                else -> gson.fromJson(sseData, WelsaFenLite::class.java).apply {
                    // The event is set after parsing, so the result always carries the event
                    // passed in, whatever the payload holds.
                    this.event = event
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelsaFenLite) return false

        // An identity check is enough because enum constants are singletons. A null event matches
        // only another null event.
        if (event !== other.event) return false
        if (id != other.id) return false
        if (serverId != other.serverId) return false
        if (welsaFenId != other.welsaFenId) return false
        if (welsaFenName != other.welsaFenName) return false
        if (pointId != other.pointId) return false
        if (pointName != other.pointName) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal instances hash alike. A null
        // event adds 0.
        var result = event?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + serverId
        result = 31 * result + welsaFenId
        result = 31 * result + welsaFenName.hashCode()
        result = 31 * result + pointId
        result = 31 * result + pointName.hashCode()
        return result
    }

    override fun toString(): String {
        return "WelsaFenLite(" +
                "event=$event, " +
                "id=$id, " +
                "serverId=$serverId, " +
                "welsaFenId=$welsaFenId, welsaFenName=$welsaFenName, " +
                "pointId=$pointId, pointName=$pointName)"
    }
}
