/*
 * Stores a history entry as flat columns, with type, caller, receiver and playable kept as JSON
 * strings. toDto turns a HistoryEntry into these strings with Gson, and fromDto parses them back
 * into the dto-package models, filling defaults for a missing time or creator. Equality and
 * hashing compare the stored strings field by field, including _id.
 */
package com.norvivex.flex.features.history_list.repository.model

import com.google.gson.Gson
import com.norvivex.flex.features.history_list.dto.HistoryAttendee
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.dto.HistoryPlayable
import com.norvivex.flex.features.history_list.dto.HistoryType
import java.util.Date

data class HistoryEntryDTO(
    var _id: Long? = null,
    var type: String? = null,
    var created_at: Long? = null,
    var caller: String? = null,
    var receiver: String? = null,
    var createdByUserUID: String? = null,
    var playable: String? = null,
    var journal_id: Int? = null
) {

    companion object {
        /**
         * _id is left null, so a freshly converted entry carries no row id. A null playable stays
         * null instead of becoming a JSON string.
         */
        fun toDto(entry: HistoryEntry): HistoryEntryDTO {
            val gson = Gson()
            // HistoryTypeDTO is built with the same snake_case names that HistoryType declares in
            // @SerializedName, so fromDto can parse this text back as HistoryType.
            return HistoryEntryDTO(
                type = gson.toJson(
                    HistoryTypeDTO(
                        is_emergency = entry.type.isEmergency,
                        is_missed = entry.type.isMissed,
                        is_individual = entry.type.isIndividual,
                        is_video = entry.type.isVideo,
                        is_incoming = entry.type.isIncoming,
                        ua_type = entry.type.userActionType
                    )
                ),
                created_at = entry.createdAt.time,
                caller = gson.toJson(HistoryAttendeeDTO(entry.caller.id, entry.caller.channelName, entry.caller.listeners)),
                receiver = gson.toJson(HistoryAttendeeDTO(entry.receiver.id, entry.receiver.channelName, entry.receiver.listeners)),
                createdByUserUID = entry.createdByUserUID,
                playable = entry.playable?.let { playable -> gson.toJson(HistoryPlayableDTO(playable.length, playable.serverId, playable.callId, playable.channelId, playable.hasNoData)) },
                journal_id = entry.journalId
            )
        }

        /**
         * A null created_at becomes Date(0), the epoch, and a null createdByUserUID becomes an
         * empty string. Type, caller and receiver get no default and are parsed as stored.
         */
        fun fromDto(dto: HistoryEntryDTO): HistoryEntry {
            val gson = Gson()
            return HistoryEntry(
                false,
                type = gson.fromJson(dto.type, HistoryType::class.java),
                createdAt = Date(dto.created_at ?: 0),
                caller = gson.fromJson(dto.caller, HistoryAttendee::class.java),
                receiver = gson.fromJson(dto.receiver, HistoryAttendee::class.java),
                createdByUserUID = dto.createdByUserUID ?: "",
                playable = dto.playable?.let { gson.fromJson(it, HistoryPlayable::class.java) },
                journalId = dto.journal_id
            )
        }
    }

    /**
     * Prints the stored JSON strings as they are, not parsed objects.
     */
    override fun toString(): String {
        return "HistoryEntryDTO(_id=$_id, type=$type, created_at=$created_at, caller=$caller, receiver=$receiver, createdByUserUID=$createdByUserUID, playable=$playable, journal_id=$journal_id)"
    }

    /**
     * Compares JSON text, so the same data written with a different key order or spacing counts as
     * different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryEntryDTO) return false

        if (_id != other._id) return false
        if (type != other.type) return false
        if (created_at != other.created_at) return false
        if (caller != other.caller) return false
        if (receiver != other.receiver) return false
        if (createdByUserUID != other.createdByUserUID) return false
        if (playable != other.playable) return false
        if (journal_id != other.journal_id) return false

        return true
    }

    /**
     * Folds each field's hash into a running total multiplied by 31, with null adding 0. For _id 2
     * and all else null the value goes 2, 62, 1922 and so on, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = _id?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (created_at?.hashCode() ?: 0)
        result = 31 * result + (caller?.hashCode() ?: 0)
        result = 31 * result + (receiver?.hashCode() ?: 0)
        result = 31 * result + (createdByUserUID?.hashCode() ?: 0)
        result = 31 * result + (playable?.hashCode() ?: 0)
        result = 31 * result + (journal_id?.hashCode() ?: 0)
        return result
    }

}
