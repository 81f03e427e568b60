/*
 * Converts between the stored CommunicationPresetShortcut row and
 * CommunicationPresetShortcutEntity using the injected Gson. Most fields are copied as they are.
 * The type goes through the enum constant's name, and the two id lists go through JSON text that
 * is parsed back with LIST_TYPE.
 */
package com.norvivex.flex.features.communication_preset_shortcut.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut
import communication.preset.PresetType
import shortcut3.CommunicationPresetShortcutEntity
import java.lang.reflect.Type
import java.util.ArrayList

class CommunicationPresetShortcutMapper(val gson: Gson) {

    /**
     * The stored row as an entity: the type is stored by its name, the id lists as JSON arrays.
     */
    fun mapFromCursor(shortcut: CommunicationPresetShortcut): CommunicationPresetShortcutEntity =
        CommunicationPresetShortcutEntity(
            id = shortcut._id,
            position = shortcut.position,
            ownerUserUuid = shortcut.ownerUserUuid,
            useCustomTitle = shortcut.useCustomTitle,
            customTitle = shortcut.customTitle,
            type = PresetType.valueOf(shortcut.type),
            userIds = gson.fromJson<List<Int>>(shortcut.userIds, LIST_TYPE),
            channelIds = gson.fromJson<List<Int>>(shortcut.channelIds, LIST_TYPE)
        )

    /**
     * The entity as a row to store, the reverse of mapFromCursor.
     */
    fun mapToCursor(entity: CommunicationPresetShortcutEntity): CommunicationPresetShortcut =
        CommunicationPresetShortcut(
            _id = entity.id,
            position = entity.position,
            useCustomTitle = entity.useCustomTitle,
            customTitle = entity.customTitle,
            type = entity.type.name,
            userIds = gson.toJson(entity.userIds),
            channelIds = gson.toJson(entity.channelIds),
            ownerUserUuid = entity.ownerUserUuid
        )

    companion object {
        // The TypeToken keeps the generic ArrayList<Int> type, so Gson parses the elements as
        // integers rather than as Doubles in a raw list.
        val LIST_TYPE: Type = object : TypeToken<ArrayList<Int>>() {}.type
    }
}
