package com.norvivex.flex.features.history_list

import com.norvivex.flex.features.history_list.dto.HistoryAttendee
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.dto.HistoryPlayable
import com.norvivex.flex.features.history_list.dto.HistoryType
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class HistoryEntryTest {

    private fun entry(type: HistoryType, caller: HistoryAttendee, receiver: HistoryAttendee, playable: HistoryPlayable? = null) =
        HistoryEntry(false, type, Date(1_700_000_000_000), caller, receiver, "uid-1", playable, 42)

    @Test
    fun storedRowReadsBackAsTheSameEntry() {
        val playable = HistoryPlayable(length = 12, serverId = 3, callId = 77, channelId = 5, playing = true, hasNoData = true)
        val original = entry(
            HistoryType(isEmergency = true, isMissed = true, isIndividual = false, isVideo = true, isIncoming = true, userActionType = "PTV_CALL_MISSED"),
            HistoryAttendee(7, "Ops", setOf(1, 2)),
            HistoryAttendee(9, null, null),
            playable
        )

        val restored = HistoryEntryDTO.fromDto(HistoryEntryDTO.toDto(original))

        assertEquals(original, restored)
        assertEquals(original.type, restored.type)
        assertTrue(restored.playable!!.hasNoData)
        // playback state is not stored
        assertFalse(restored.playable!!.playing)
    }

    @Test
    fun groupTitlePutsAnRtlChannelAfterItsListeners() {
        val names = mapOf(1 to "Ann", 2 to "Bob", 7 to "Cid")
        val type = HistoryType(isIndividual = false, isIncoming = true)
        val title = { channel: String -> entry(type, HistoryAttendee(7, channel, setOf(1, 2)), HistoryAttendee(8)).composeTitle({ names[it] ?: "?" }, { "" }) }

        assertEquals("Ops: Ann, Bob", title("Ops"))
        assertEquals("Ann, Bob :\u05E6\u05D5\u05D5\u05EA", title("\u05E6\u05D5\u05D5\u05EA"))
    }

    @Test
    fun missedCallTitleLeadsWithTheTypeTitle() {
        val type = HistoryType(isIndividual = true, isIncoming = true, userActionType = "INDIVIDUAL_CALL_MISSED")
        val title = entry(type, HistoryAttendee(7), HistoryAttendee(8)).composeTitle({ "Cid" }, { "Missed call" })

        assertEquals("Missed call Cid", title)
    }
}
