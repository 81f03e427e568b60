/*
 * Holds one Gson-mapped call history record and builds its display title. composeTitle turns user
 * ids into names through a supplied lookup. It takes the channel and listeners from the caller for
 * incoming records and from the receiver otherwise. It then picks an emergency, missed-call,
 * one-to-one or group title. Sorting puts the newest entries first.
 */
package com.norvivex.flex.features.history_list.dto

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import flags.FeatureFlags
import java.util.Date
import app.missedcalls.MissedCallTypes
import text.TextDirection

data class HistoryEntry(
    @SerializedName("selected")
    var selected: Boolean,
    @SerializedName("type")
    var type: HistoryType,
    @SerializedName("created_at")
    var createdAt: Date,
    @SerializedName("caller")
    var caller: HistoryAttendee,
    @SerializedName("receiver")
    var receiver: HistoryAttendee,
    @SerializedName("created_by")
    var createdByUserUID: String,
    @SerializedName("playable")
    var playable: HistoryPlayable?,
    @SerializedName("journal_id")
    var journalId: Int?
) : Comparable<HistoryEntry> {

    /**
     * Compares the other entry's date against this one, reversing the natural order, so an entry
     * created at 10:00 sorts before one created at 09:00.
     */
    override fun compareTo(other: HistoryEntry): Int {
        return other.createdAt.compareTo(createdAt)
    }

    // `selected` does not take part in equality or hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HistoryEntry
        if (type != other.type) return false
        if (createdAt != other.createdAt) return false
        if (caller != other.caller) return false
        if (receiver != other.receiver) return false
        if (createdByUserUID != other.createdByUserUID) return false
        if (playable != other.playable) return false
        if (journalId != other.journalId) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the same fields that equals compares, so equal entries share a hash; a null
        // playable or journalId counts as 0.
        var result = type.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + caller.hashCode()
        result = 31 * result + receiver.hashCode()
        result = 31 * result + createdByUserUID.hashCode()
        result = 31 * result + (playable?.hashCode() ?: 0)
        result = 31 * result + (journalId ?: 0)
        return result
    }

    private fun composeIndividualTitle(
        callerName: String,
        receiverName: String
    ): String {
        return "$callerName -> $receiverName"
    }

    private fun composeGroupTitle(
        channelName: String?,
        listeners: Set<String>
    ): String {
        // For a right-to-left channel name the channel follows the listeners. With listeners A and
        // B and channel X, this gives "A, B :X", while a left-to-right X gives "X: A, B".
        return if (TextDirection.isRtl(channelName)) {
            listeners.joinToString { it } + (channelName?.let { " :$it" } ?: "")
        } else {
            "${channelName?.let { "$it: " } ?: ""}${listeners.joinToString { it }}"
        }
    }

    private fun composeMissedTitle(
        @StringRes titleResId: Int,
        callerName: String,
        resStringGetter: (resId: Int) -> String
    ) = if (!FeatureFlags.FEATURE_CALLS_LOG_V2) {
        "${resStringGetter.invoke(titleResId)} $callerName"
    } else {
        callerName
    }

    fun composeTitle(
        getNameByUserId: (userId: Int) -> String,
        getStringByResId: (resId: Int) -> String
    ): String {
        // A missed-call type is found only when the record type has a userActionType key that
        // MissedCallTypes.typesByKey contains.
        val missedCallType = type.userActionType?.let { MissedCallTypes.typesByKey[it] }
        val callerName: String
        val receiverName: String
        val channelName: String?
        val listeners: Set<String>
        // Both branches resolve the caller and receiver names the same way; they differ only in
        // which side supplies the channel name and listeners.
        if (type.isIncoming) {
            callerName = getNameByUserId.invoke(caller.id)
            receiverName = getNameByUserId.invoke(receiver.id)
            channelName = caller.channelName
            // Listener ids become a set of names, so two ids that resolve to the same name appear
            // once; null listeners give an empty set.
            listeners = caller.listeners?.map { getNameByUserId.invoke(it) }?.toSet() ?: emptySet()
        } else {
            callerName = getNameByUserId.invoke(caller.id)
            receiverName = getNameByUserId.invoke(receiver.id)
            channelName = receiver.channelName
            listeners = receiver.listeners?.map { getNameByUserId.invoke(it) }?.toSet() ?: emptySet()
        }
        // Emergency records take precedence over everything else. Otherwise a missed-call title is
        // used, then a one-to-one title for individual non-video calls, and a group title for the
        // rest.
        val name = if (type.isEmergency) {
            channelName.toString()
        } else missedCallType?.let {
            composeMissedTitle(it.titleRes, callerName, getStringByResId)
        } ?: when {
            type.isIndividual && !type.isVideo -> composeIndividualTitle(callerName, receiverName)
            else -> composeGroupTitle(channelName, listeners)
        }
        return name
    }
}
