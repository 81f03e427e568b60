package com.norvivex.flex.features.communication_preset_shortcut.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList

class CommunicationPresetShortcutMapper(val gson: Gson) {

    companion object {
        /**
         * Keeps the element type ArrayList<Int> for Gson, which generic erasure would otherwise
         * lose.
         */
        val LIST_TYPE: Type = object : TypeToken<ArrayList<Int>>() {}.type
    }
}
