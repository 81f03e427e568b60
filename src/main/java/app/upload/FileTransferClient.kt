/*
 * Performs file upload, download and thumbnail download through a Retrofit service. Each call
 * first gets a valid token from tokenStore, which hands it to a mapper object holding this client
 * and the request arguments. The service is built once per client, with an ImeiHeaderInterceptor
 * from the configured imei and a TrafficInterceptor that reports to trafficRecorder under
 * TRAFFIC_TAG.
 */
package app.upload

import download.EventBus
import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.gateway.mapping.SwitchMapper
import app.reactive.SwitchingCallback
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import app.rx3.TokenManager
import retrofit2.Response
import unnamed.ApiServiceFactory

internal class FileTransferClient(
    val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder
) : FileTransferSource {

    private val fileTransferService = ApiServiceFactory(
        restParameters.serverUrl,
        FileTransferService::class.java,
        EventBus(),
        Triple(30L, 20L, 20L),
        true
    ).apply {
        imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        trafficInterceptor = TrafficInterceptor(
            TRAFFIC_TAG,
            trafficRecorder
        )
    }.createService()

    companion object {
        // Tag passed with trafficRecorder to the TrafficInterceptor, so traffic from this client
        // is recorded under it.
        const val TRAFFIC_TAG = 22
    }

    override fun uploadFile(
        file: MultipartBody.Part,
        sha1: String
    ): Observable<FileTransferUploadResponse> {
        // The cast is unchecked; PartUploadMapper carries sha1 and the multipart part for the
        // request made once a token is available.
        return tokenStore.withValidToken(PartUploadMapper(this, sha1, file) as Function<String, Observable<FileTransferUploadResponse>>)
    }

    override fun downloadFile(fileId: String): Observable<Response<ResponseBody>> {
        // Download and thumbnail use different mapper classes with different trailing numbers (0
        // here, 2 below); keep each number paired with its class when changing either.
        return tokenStore.withValidToken(
            SwitchingCallback(
                this,
                fileId,
                0
            ) as Function<String, Observable<Response<ResponseBody>>>
        )
    }

    override fun downloadThumbnail(fileId: String): Observable<Response<ResponseBody>> {
        return tokenStore.withValidToken(
            SwitchMapper(
                this,
                fileId,
                2
            ) as Function<String, Observable<Response<ResponseBody>>>
        )
    }
}
