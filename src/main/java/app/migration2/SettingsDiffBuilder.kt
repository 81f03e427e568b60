package app.migration2

import android.content.SharedPreferences
import logging.log
import java.util.HashMap

/**
 * Builds the config map of a migration from the locally stored settings: each field's value,
 * stored under its old name, goes to the server under its new name. Fields with no stored value
 * are left out.
 */
class SettingsDiffBuilder(private val preferences: SharedPreferences) : FieldDiffBuilder {

    override fun buildDiff(fields: List<MigrationField>): Map<String, String> {
        log(DiffFieldsSizeLog(fields))
        val stored = preferences.all
        val result = HashMap<String, String>()
        for (field in fields) {
            val value = stored[field.oldName] ?: continue
            result[field.newName] = value.toString()
        }
        log(DiffResultLog(result))
        return result
    }
}
