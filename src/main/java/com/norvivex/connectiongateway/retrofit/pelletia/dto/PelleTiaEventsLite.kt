/*
 * Maps wire event strings to enum constants, looking them up through a map keyed by each
 * constant's string.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

enum class PelleTiaEventsLite(val event: String) {
    GUARD_TOUR_STARTED("guard_tour_started"),
    GUARD_TOUR_STOPPED("guard_tour_stopped"),
    GUARD_TOUR_FINISHED("guard_tour_finished"),
    GUARD_TOUR_CHECKPOINT("guard_tour_checkpoint"),
    /**
     * The wire strings for updated, created and deleted are "update", "create" and "delete", not
     * past tense.
     */
    GUARD_TOUR_UPDATED("guard_tour_update"),
    GUARD_TOUR_CREATED("guard_tour_create"),
    GUARD_TOUR_DELETED("guard_tour_delete"),
    GUARD_TOUR_PAUSED("guard_tour_paused"),
    GUARD_TOUR_RESUMED("guard_tour_resumed"),
    GUARD_TOUR_POINT_SKIPPED("guard_tour_point_skipped");

    companion object {
        private val eventMap = PelleTiaEventsLite.values().associateBy(PelleTiaEventsLite::event)
        /**
         * Returns null for a null or unknown string instead of throwing as valueOf would.
         */
        fun fromEventString(s: String?) = eventMap[s]
    }
}
