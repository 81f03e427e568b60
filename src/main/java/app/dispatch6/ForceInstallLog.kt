/*
 * Log message with the check's force-install flag and the server version.
 */
package app.dispatch6

internal class ForceInstallLog(private val updateRequired: Boolean, private val seRawVersion: String) :
    () -> String {
    override fun invoke(): String = "getLastVersion force=$updateRequired version=$seRawVersion"
}
