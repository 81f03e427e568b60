/*
 * Holds a call participant; equals and hashCode use only id, so attendees that differ only in
 * channel name or listeners compare equal, and a null id hashes to 0.
 */
package com.norvivex.flex.features.history_list.repository.model

data class HistoryAttendeeDTO(
    var id: Int? = null,
    var channelName: String? = null,
    var listeners: Set<Int>? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as HistoryAttendeeDTO

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id ?: 0
    }
}
