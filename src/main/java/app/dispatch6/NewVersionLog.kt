/*
 * Builds a log message comparing the new-version flag with the local, latest and stored APK
 * version names.
 */
package app.dispatch6

class NewVersionLog(
    private val isNewVersion: Boolean,
    private val localVersion: String,
    private val lastVersion: String,
    private val persistentVersion: String
) : Function0<Any> {
    override fun invoke() = "isNewVersion $isNewVersion local=$localVersion last=$lastVersion apk=$persistentVersion"
}
