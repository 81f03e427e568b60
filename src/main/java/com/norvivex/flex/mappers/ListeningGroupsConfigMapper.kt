package com.norvivex.flex.mappers

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import listening2.ListeningMode

/**
 * The anonymous TypeToken subclass keeps List<Long> past erasure, so Gson reads the elements as
 * Long rather than Double.
 */
class ListeningGroupsConfigMapper(val gson: Gson) {

    // Generic type used by Gson for (de)serialization of the listening groups config
    val type: Type = object : TypeToken<List<Long>>() {}.type

    /**
     * The groups of a listening groups config (a JSON list of group ids), each listened to. A
     * blank or unreadable config gives no groups.
     */
    fun getListeningGroups(config: String): List<Pair<Int, ListeningMode>> {
        if (config.isBlank()) return emptyList()
        val groupIds: List<Long> = try {
            gson.fromJson(config, type)
        } catch (e: JsonParseException) {
            null
        } ?: return emptyList()
        return groupIds.map { it.toInt() to ListeningMode.LISTENING }
    }
}
