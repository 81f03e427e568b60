/*
 * Log message giving only the size of the migrated config map, not its contents.
 */
package app.migration2

class UploadMigratedSettingsLog(private val configMap: Map<String, String>) : () -> String {
    override fun invoke(): String {
        return "uploadMigratedSettings: configMapSize=${configMap.size}"
    }
}
