/*
 * Fetches versions and update builds without authentication, using an UpdatesService built once at
 * construction against baseUrl. A body interceptor on that service reports download progress to
 * the given listener. Both calls use the production branch. If the factory yields null, they emit
 * fixed placeholders: version 0.0.0, or an empty DownloadResponse.
 */
package app.updates

import app.http.RecorderBodyInterceptor
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import download.DownloadProgressListener
import download.EventBus
import logging.log
import io.reactivex.Observable
import unnamed.ApiServiceFactory
import unnamed.FunctionDispatcher.downloadResponseMapper

class RetrofitUpdatesRepository(val baseUrl: String, listener: DownloadProgressListener) : UpdatesRepository {
    private val service: UpdatesService? = run {
        val factory =
            ApiServiceFactory(baseUrl, UpdatesService::class.java, EventBus(), Triple(10L, 10L, 10L))
        factory.progressInterceptor = RecorderBodyInterceptor(listener)
        factory.createService()
    }

    override fun getDownload(app: String, version: String): Observable<*> {
        // Only real responses go through downloadResponseMapper. The placeholder is already a
        // DownloadResponse and bypasses it.
        return service?.downloadUpdate(app, "production", version)?.map(downloadResponseMapper) ?: Observable.just(
            DownloadResponse(0, "", "", null)
        )
    }

    override fun getLastVersion(app: String): Observable<*> {
        // The message is passed as a LastVersionLogMessage, whose invoke reads baseUrl back from
        // this repository.
        log(LastVersionLogMessage(app, this))

        return service?.getLastVersion(app, "production") ?: Observable.just(
            VersionResponse("0.0.0", false)
        )
    }
}
