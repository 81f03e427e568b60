/*
 * Supplies the fixed log text for the download-and-install result handler.
 */
package app.dispatch6

object SetupDownloadLog : Function0<Any> {
    override fun invoke() = "setupDownloadAndInstallLastVersion"
}
