/*
 * Abstracts file transfer: upload a multipart part with its SHA-1, and download a file or
 * thumbnail by id as a raw response.
 */
package app.upload

import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response

interface FileTransferSource {
    fun uploadFile(file: MultipartBody.Part, sha1: String): Observable<FileTransferUploadResponse>
    fun downloadFile(fileId: String): Observable<Response<ResponseBody>>
    fun downloadThumbnail(fileId: String): Observable<Response<ResponseBody>>
}
