package com.norvivex.flex.features.communication_preset_shortcut.data

import com.google.gson.Gson
import communication.preset.PresetType
import org.junit.Assert.assertEquals
import org.junit.Test
import shortcut3.CommunicationPresetShortcutEntity

class CommunicationPresetShortcutMapperTest {

    @Test
    fun savedPresetIsReadBackWithItsTypeAndReceivers() {
        val mapper = CommunicationPresetShortcutMapper(Gson())
        val preset = CommunicationPresetShortcutEntity(
            id = 3L,
            position = 2,
            ownerUserUuid = "owner-1",
            useCustomTitle = true,
            customTitle = "Team",
            type = PresetType.Fdx,
            userIds = listOf(7, 4),
            channelIds = listOf(12)
        )

        val row = mapper.mapToCursor(preset)
        val readBack = mapper.mapFromCursor(row)

        assertEquals("Fdx", row.type)
        assertEquals(preset, readBack)
        assertEquals(listOf(7, 4), readBack.userIds)
        assertEquals(2, readBack.position)
    }
}
