/*
 * When invoked, starts a forced download of the named version if the fragment's force-download
 * result says one is required.
 */
package app.dispatch6

class ForceDownloadAction(
    private val fragment: VersionCheckerFragment
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            viewModel.forceDownloadResult.value?.data?.run {
                // A null result value or null data leaves the download unstarted, as does a false
                // first element.
                val (forceDownload, version) = this

                if (forceDownload) {
                    viewModel.versionUpdateInteractor.startForceDownload(version)
                }
            }
        }
    }
}
