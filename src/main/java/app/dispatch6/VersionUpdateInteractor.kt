/*
 * Contract behind VersionUpdateViewModel. It checks for updates and starts, skips or cancels a
 * forced download. Results arrive as Observables of Resource: the forced flag with a version name,
 * and a pair of version strings.
 */
package app.dispatch6

import app.ui.Resource
import io.reactivex.Observable

interface VersionUpdateInteractor {
    fun cancelDownload()

    fun skipForceDownload()

    fun observeForceDownload(): Observable<Resource<Pair<Boolean, String?>>>

    fun checkUpdate()

    fun isVersionNewer(installedVersion: String?, availableVersion: String?): Boolean

    fun observeVersionResult(): Observable<Resource<Pair<String, String>>>

    fun startForceDownload(availableVersion: String?)

    /**
     * The permissions the download needs were granted after being asked for.
     */
    fun onPermissionsGranted()

    fun release()
}
