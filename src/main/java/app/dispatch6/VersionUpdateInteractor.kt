package app.dispatch6

import app.ui.Resource
import it.l_2

interface VersionUpdateInteractor {
    fun cancelDownload()

    fun skipForceDownload()

    fun observeForceDownload(): l_2<Resource<Pair<Boolean, String?>>>

    fun checkUpdate()

    /**
     * Both arguments may be null; the result for null input is up to the implementation.
     */
    fun isVersionNewer(installedVersion: String?, availableVersion: String?): Boolean

    fun observeVersionResult(): l_2<Resource<Pair<String, String>>>

    fun startForceDownload(availableVersion: String?)

    fun release()
}
