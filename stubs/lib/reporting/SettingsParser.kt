// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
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
