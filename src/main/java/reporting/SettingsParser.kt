package reporting

import appsettings.AppSettings
import common.CollectionUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Turns a settings payload into AppSettings.
 */
interface SettingsParser {
    @Throws(JSONException::class)
    fun parse(timeProvider: CollectionUtils, json: JSONObject): AppSettings
}
