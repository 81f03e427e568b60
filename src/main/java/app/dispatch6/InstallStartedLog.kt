/*
 * Supplies the fixed log text recorded when installing the last version starts.
 */
package app.dispatch6

object InstallStartedLog : Function0<Any> {
    override fun invoke() = "setupDownloadAndInstallLastVersion installation started"
}
