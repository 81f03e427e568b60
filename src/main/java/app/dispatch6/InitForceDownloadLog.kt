/*
 * Builds a log message with the force-download flag and version name given at initialisation.
 */
package app.dispatch6

class InitForceDownloadLog(
    private val forceDownload: Boolean,
    private val versionName: String?
) : Function0<Any> {
    override fun invoke() = "init forceDownload=$forceDownload versionName=$versionName"
}
