package app.menu

import android.preference.ListPreference
import android.preference.PreferenceCategory
import android.preference.PreferenceScreen

/**
 * Utility class for hiding preferences in XML-defined preference screens.
 * It can handle nested entries, list preferences, and preference categories.
 */
object PreferenceHider {
    private val ARROW_SEPARATOR = "->".toRegex()
    private val DOUBLE_COLON_SEPARATOR = "::".toRegex()
    private val PIPE_SEPARATOR = "\\|\\|".toRegex()

    /**
     * Finds a ListPreference by its key name in the given preference screen.
     * The key name may include nested entry keys separated by "::" and "||" characters.
     * Returns null if the preference is not found or is not a ListPreference.
     */
    fun findListPreference(screen: PreferenceScreen, keyName: String): ListPreference? {
        val parts = DOUBLE_COLON_SEPARATOR.split(keyName)
        if (parts.isEmpty()) return null
        return screen.findPreference(parts[0]) as? ListPreference
    }

    /**
     * Checks if the given key name represents a nested entry in a ListPreference.
     * A key name is considered nested if it contains both "::" and "||" separators.
     */
    fun isNestedEntry(keyName: String): Boolean {
        return DOUBLE_COLON_SEPARATOR.split(keyName).size > 1 &&
            PIPE_SEPARATOR.split(keyName).size > 1
    }

    /**
     * Filters the given ListPreference by removing entries and values that match the specified key name.
     * The key name may contain nested entry keys separated by "::" and "||" characters.
     * If the key name is invalid or no entries are to be removed, the ListPreference is left unchanged.
     */
    fun filterListPreference(listPreference: ListPreference?, keyName: String) {
        val entryNames = mutableListOf<String>()
        val entryValues = mutableListOf<String>()
        
        DOUBLE_COLON_SEPARATOR.split(keyName).forEach { part ->
            val nestedParts = PIPE_SEPARATOR.split(part)
            if (nestedParts.size != 2) return@forEach
            val name = nestedParts[0]
            val value = nestedParts[1]
            if (name.isNotBlank() && value.isNotBlank()) {
                entryNames.add(name)
                entryValues.add(value)
            }
        }
        
        if (entryNames.isNotEmpty() && entryValues.isNotEmpty() && listPreference != null) {
            val names = listPreference.entries.toMutableList()
            val values = listPreference.entryValues.toMutableList()
            entryNames.forEach { names.remove(it) }
            entryValues.forEach { values.remove(it) }
            listPreference.entries = names.toTypedArray()
            listPreference.entryValues = values.toTypedArray()
        }
    }

    /**
     * Hides the preferences with the given key names in the specified preference screen.
     * The key names may contain nested entry keys separated by "::" and "||" characters, as well as "->" characters
     * for hierarchical structures.
     * If a key name is invalid or the corresponding preference is not found or is not hideable, nothing is done for that preference.
     */
    fun hidePreferences(screen: PreferenceScreen, originalKeyNames: Array<String>) {
        originalKeyNames.forEach { originalKeyName ->
            val keyNames = ARROW_SEPARATOR.split(originalKeyName)
            if (keyNames.isEmpty()) return@forEach
            
            val firstKeyName = keyNames[0]
            if (isNestedEntry(firstKeyName)) {
                val preference = findListPreference(screen, firstKeyName)
                filterListPreference(preference, firstKeyName)
                return@forEach
            }
            
            val category = screen.findPreference(firstKeyName) as? PreferenceCategory ?: return@forEach
            when (keyNames.size) {
                1 -> {
                    screen.removePreference(category)
                }
                2 -> {
                    val secondKeyName = keyNames[1]
                    if (isNestedEntry(secondKeyName)) {
                        val listPreference = findListPreference(screen, secondKeyName)
                        filterListPreference(listPreference, secondKeyName)
                    } else {
                        val preference = category.findPreference(secondKeyName)
                        if (preference != null) {
                            category.removePreference(preference)
                        }
                    }
                }
                3 -> {
                    val preferenceScreen = category.findPreference(keyNames[1]) as? PreferenceScreen ?: return@forEach
                    val thirdKeyName = keyNames[2]
                    if (isNestedEntry(thirdKeyName)) {
                        val listPreference = findListPreference(preferenceScreen, thirdKeyName)
                        filterListPreference(listPreference, thirdKeyName)
                    } else {
                        val preference = preferenceScreen.findPreference(thirdKeyName)
                        if (preference != null) {
                            preferenceScreen.removePreference(preference)
                        }
                    }
                }
            }
        }
    }
}
