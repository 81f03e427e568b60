/*
 * Declares the Retrofit endpoints for file transfer: a multipart POST upload and streaming GETs
 * for a file or its thumbnail. Each one sends the token as the Authorization header and names the
 * file in a header, Content-SHA1 on upload and File-Id on download.
 */
package app.upload

import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming

internal interface FileTransferService {

    @Multipart
    @Headers("Accept:application/json;version:1.0")
    @Streaming
    @POST("/actions/files")
    fun uploadFile(
        @Header("Authorization") token: String,
        @Header("Content-SHA1") sha1: String,
        @Part file: MultipartBody.Part
    ): Observable<FileTransferUploadResponse>

    @Streaming
    @Headers("Accept:application/json;version:1.0")
    @GET("/actions/files")
    fun downloadFile(
        @Header("Authorization") token: String,
        @Header("File-Id") fileId: String
    ): Observable<Response<ResponseBody>>

    @Streaming
    @Headers("Accept:application/json;version:1.0")
    @GET("/actions/files/thumbnail")
    fun downloadThumbnail(
        @Header("Authorization") token: String,
        @Header("File-Id") fileId: String
    ): Observable<Response<ResponseBody>>
}
