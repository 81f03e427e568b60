package app.filetransfer

import android.net.Uri
import app.base.BaseController
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Upload and download come in two styles: Rx methods return Completable or Observable, and the
 * others report through UploadCallback or DownloadCallback.
 */
interface FileTransferService : BaseController {
    fun uploadFileAsync(
        fileName: String,
        filePath: File
    ): Completable
    /**
     * Downloads the file with this id; a non-null fileName forces the saved file's name.
     */
    fun downloadMediaFile(
        fileId: String,
        fileName: String?
    ): Observable<Pair<String, String>>
    fun uploadStream(
        stream: InputStream,
        streamSize: Long,
        file: File,
        fileName: String
    ): Completable

    /**
     * Uploads data from an arbitrary URI.
     */
    fun uploadUri(
        uri: Uri,
        callback: UploadCallback,
        mimeType: String
    )

    /**
     * Uploads data from a byte array.
     */
    fun uploadData(
        data: ByteArray,
        fileName: String,
        callback: UploadCallback
    )

    /**
     * Requests a link to download the specified file.
     */
    fun requestDownloadLink(
        fileName: String,
        callback: DownloadCallback
    )

    /**
     * Downloads the file.
     */
    fun downloadFile(
        mediaFileName: String,
        callback: DownloadCallback
    )

    fun downloadFileSilent(
        fileId: String
    ): Observable<InputStream>

    /**
     * Downloads the file with this id into the app's files directory under the same name and
     * returns once it is written; a failed request or write gives a failed result.
     */
    fun downloadFileSync(fileId: String): Result<java.io.File>

    fun removeNotification(
        id: Int
    )

    interface UploadCallback {
        fun isCancelled(): Boolean

        fun onSuccess(sha1: String)

        fun onError()
    }

    interface DownloadCallback {
        /**
         * url is always non-null, while fileName may be null.
         */
        fun onSuccess(
            url: String,
            fileName: String?
        )

        fun onError()
    }

    @Throws(IOException::class) fun downloadStream(
        mediaInputStream: InputStream,
        streamSize: Long,
        tempMediaFile: File,
        mediaFileName: String?,
        callback: DownloadCallback
    )
}
