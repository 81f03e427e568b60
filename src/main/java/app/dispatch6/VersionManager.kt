/*
 * Talks to the updates repository for UpdateManager. getLastVersion sends a token built from the
 * injected settings and turns the reply into a (force flag, version) pair. download fetches a
 * named version, writes its stream to a file through FileTransferService and emits that file.
 * Settings and the application Context come from Koin, so the graph must provide them before
 * either call; both requests subscribe on the io scheduler.
 */
package app.dispatch6

import android.content.Context
import android.os.Environment
import app.connect.AppComponentHolder
import app.crash3.VersionFormatter
import app.filetransfer.FileTransferService
import app.gateway.mapping.SwitchMapper
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse
import app.koin.KoinHolder
import org.koin.core.component.inject
import logging.log
import app.rx.SchedulerProvider
import app.updates.UpdatesRepository
import app.updates.UpdatesToken
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import com.norvivex.flex.AppConfig2
import io.reactivex.Observable
import java.io.File

internal class VersionManager(
    private val context: AppVersionProvider,
    private val updatesServiceRepository: UpdatesRepository,
    private val appVersionFormatter: VersionFormatter,
    private val schedulerProvider: SchedulerProvider,
    private val appVersionNumberParser: VersionNumberParser
) : KoinHolder {
    private val resourceSettings: AppConfig2 by inject()
    private val appContext: Context by inject()

    fun getLastVersion(): Observable<Pair<Boolean, String>> =
        (updatesServiceRepository.getLastVersion(UpdatesToken.encode(UpdatesToken.fromSettings(resourceSettings))) as Observable<VersionResponse>)
            .map { updatesResponse: VersionResponse ->
                val rawVersion = updatesResponse.version ?: ""
                // Keeps the numeric part, e.g. "release 2.10.3-beta" becomes "2.10.3"; text with
                // none is logged and kept unchanged.
                val version = try {
                    appVersionNumberParser.parseVersion(rawVersion)
                } catch (exception: IllegalArgumentException) {
                    log(ExceptionMessageLog(exception))
                    rawVersion
                }
                log(GetLastVersionResponseLog(context.getVersion(), rawVersion, updatesResponse))
                // A missing forceInstall counts as false, so no forced download follows.
                Pair(updatesResponse.forceInstall ?: false, version)
            }
            .subscribeOn(schedulerProvider.ioScheduler())

    fun download(versionName: String): Observable<File> =
        updatesServiceRepository.getDownload(UpdatesToken.encode(UpdatesToken.fromSettings(resourceSettings)), versionName)
            .flatMap { response -> saveDownload(response as DownloadResponse) }
            .subscribeOn(schedulerProvider.ioScheduler())

    /**
     * Writes a downloaded update into the app's downloads directory, replacing an earlier copy, as
     * the update manager's download mapper does, and emits the file once it is written. The name
     * comes from the server and must stay inside that directory.
     */
    private fun saveDownload(response: DownloadResponse): Observable<File> {
        val file = SwitchMapper.resolveInDirectory(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), response.filename)
        // Removes an earlier copy so the new stream is written into a fresh file.
        if (file.exists()) {
            file.delete()
        }
        // The file is emitted only after the transfer completes; a transfer error propagates
        // instead.
        val transfers = AppComponentHolder.getComponent(FileTransferService::class.java)
        // A response without a stream fails here, before anything is written.
        return transfers.uploadStream(response.stream!!, response.length, file, response.contentType)
            .andThen(Observable.just(file))
    }
}
