package com.norvivex.flex.mappers

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

/**
 * The anonymous TypeToken subclass keeps List<Long> past erasure, so Gson reads the elements as
 * Long rather than Double.
 */
class ListeningGroupsConfigMapper(val gson: Gson) {

    // Generic type used by Gson for (de)serialization of the listening groups config
    val type: Type = object : TypeToken<List<Long>>() {}.type
}
