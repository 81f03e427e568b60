package app.update

import app.updates.RetrofitUpdatesRepository
import app.updates.UpdatesRepository
import beacon.presenter.AccountSettings
import download.DownloadProgressListener
import io.reactivex.Observable
import logging.Logger2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The update server as the service's UpdateManager asks it: each call goes to the updates URL the
 * account settings hold at that time, so a changed URL applies from the next check on. Download
 * progress is logged.
 */
class VersionApi : UpdatesRepository, KoinComponent {

    private val settings: AccountSettings by inject()

    private val progressListener = object : DownloadProgressListener {
        override fun onProgress(progress: Int) {
            Logger2.log("VersionApi", "download progress $progress%")
        }
    }

    private fun server(): UpdatesRepository = RetrofitUpdatesRepository(settings.getUpdatesUrl(), progressListener)

    override fun getLastVersion(app: String): Observable<*> = server().getLastVersion(app)

    override fun getDownload(app: String, version: String): Observable<*> = server().getDownload(app, version)
}
