/*
 * Runs file uploads and downloads through a gateway. Each transfer is an Rx chain that starts from
 * the controller's current-call or active-call observable and switches into a request object built
 * from the file id, link or multipart body. Transfers that show a notification create a
 * TransferTask, show it, and store the subscription, the target file (or EMPTY_FILE) and the task
 * in activeTransfers under the task id, so removeNotification can later cancel, dispose, delete
 * and hide them. The stream-copy helpers write incoming bytes to a file and push throttled
 * percentages into the task's progress subject. context must be assigned before any method that
 * builds notifications or touches storage runs.
 */
package app.filetransfer

import io.reactivex.schedulers.Schedulers

import io.reactivex.disposables.Disposable

import io.reactivex.disposables.CompositeDisposable

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.Observable

import io.reactivex.Completable
import io.reactivex.functions.Function

import actions2.DispatchingCallback
import android.content.Context
import android.net.Uri
import android.util.Log
import app.call.flow.SwitchCallback as AttachmentDownloadConsumer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvivex.flex.ptt100.R
import unnamed.TaggedLambda
import app.emergency7.CallbackDispatcher
import app.emergency7.ResultConsumer
import app.crash.CrashReporter
import app.crash.BackgroundTask
import app.profiles.ProfileProxyListener
import app.filetransfer.FileTransferService.DownloadCallback
import app.filetransfer.FileTransferService.UploadCallback
import userlist2.BeaconPlacementScreen
import app.emergency4.EmergencyController
import logging.Logger2
import app.call.flow.SwitchingCallback as FileLinkMapper
import download.EventBus
import app.mapping.ResultMapper
import download.ProgressSourceBuilder
import app.callbacks.MultiCallback
import app.callbacks.readExifOrientation
import app.callbacks.rotateJpegBytes
import app.callbacks.RotationDegreesLog
import app.callbacks.SwitchCallback
import app.gateway.GatewayStringQuery
import app.callbacks3.SwitchingCallback
import app.rx.DefaultSchedulerProvider
import app.callbacks5.SwitchCallback as StreamResponseMapper
import app.transfer.NotificationBuilders
import app.transfer.NotificationPoster
import app.transfer.TransferTask
import util.Disposables
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * gatewayHelper supplies the call observables that every network chain starts from; retrofitUtils
 * is used here only to turn a content type into the media type for upload bodies.
 */
class FileTransferManager(val gatewayHelper: EmergencyController,
                          val retrofitUtils: ProgressSourceBuilder) : FileTransferService {

    companion object {
        /**
         * Sentinel File for activeTransfers entries that have nothing on disk; deleteFileSafely
         * returns early on it, so cancelling such a transfer deletes nothing.
         */
        @JvmField
        val EMPTY_FILE = File("empty")

        /**
         * Static upload path: builds an upload TransferTask whose last argument comes from
         * callback.isCancelled(), shows it, wraps the bytes as a multipart part and switches the
         * current call into a MultiCallback request. Results go to UploadResponseConsumer and
         * errors to CrashReporter, and the entry is registered with EMPTY_FILE because the data is
         * in memory.
         */
        @JvmStatic
        fun startUpload(
            fileTransferManager: FileTransferManager,
            bytes: ByteArray,
            name: String,
            contentType: String,
            url: String,
            callback: UploadCallback
        ) {
            EventBus.debug { "uploadFile name=$name" }
            val transferTask = TransferTask(
                    fileTransferManager.notificationCenter,
                    NotificationBuilders.ProgressNotificationBuilder(fileTransferManager.context).apply {
                        title = fileTransferManager.context.getString(R.string.file_transfer_uploading)
                        text = name
                        upload = true
                    },
                    NotificationBuilders.ErrorNotificationBuilder(fileTransferManager.context).apply {
                        error = name
                        upload = true
                    },
                    NotificationBuilders.UploadCompleteBuilder(fileTransferManager.context).apply { this.name = name },
                    fileTransferManager.tracker,
                    callback.isCancelled())
            transferTask.show()
            // The -1 is pushed before any real percentage, and only while the task is unfinished,
            // so nothing reaches the subject of a task that has already finished.
            if (!transferTask.isFinished) {
                transferTask.progressSubject.onNext(-1)
            }
            val multiPart = try {
                MultipartBody.Part.createFormData("uploadfile", name, bytes.toRequestBody(fileTransferManager.retrofitUtils.mediaType(contentType)))
            } catch (ex: IllegalArgumentException) {
                // The original name cannot be used in a header: fall back to a timestamp keeping the extension
                val extension = "\\.[a-zA-Z0-9]+$".toRegex()
                        .find(name)?.value
                // Locale.US keeps the digits and separators of the fallback name ASCII whatever
                // the device locale is.
                val currentDateString = SimpleDateFormat(
                        "dd-MM-yyyy'T'HH:mm:ss.SSSZ",
                        Locale.US)
                        .format(Date())
                val finalName =
                        if (extension.isNullOrBlank()) currentDateString
                        else "$currentDateString$extension"
                EventBus.warn { "uploadFile rename to $finalName" }
                MultipartBody.Part.createFormData("uploadfile", finalName, bytes.toRequestBody(fileTransferManager.retrofitUtils.mediaType(contentType)))
            }

            // switchMap means that each new emission of the current call disposes the upload in
            // flight and starts a fresh request with the same part.
            val subscription = fileTransferManager.gatewayHelper.observeCurrentCall()
                    .switchMap(MultiCallback(multiPart, url, 6) as Function<Any?, Observable<Any?>>)
                    .subscribe(UploadResponseConsumer(fileTransferManager, transferTask, callback, null),
                            CrashReporter(transferTask, callback, null, 2))

            // The entry is stored after subscribe, so removeNotification can find and dispose this
            // subscription by the task id.
            fileTransferManager.activeTransfers[transferTask.id] =
                    Triple<Disposable, File, TransferTask>(subscription,
                    FileTransferManager.EMPTY_FILE,
                    transferTask
            )
        }
    }

    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException, which
     * applies to every method that builds notifications or resolves files.
     */
    lateinit var context: Context

    val notificationCenter = NotificationPoster(SequenceTracker())

    val tracker = DefaultSchedulerProvider()

    /**
     * Keyed by TransferTask id. The value holds the disposable to cancel, the file to delete on
     * cancellation (or EMPTY_FILE) and the task whose notification is shown.
     */
    val activeTransfers = ConcurrentHashMap<Int, Triple<Disposable, File, TransferTask>>()

    /**
     * Holds the one-shot background subscriptions started by uploadData, uploadUri and the stream
     * helpers.
     */
    val disposables = CompositeDisposable()

    /**
     * A blank link returns without calling the callback and without creating a notification.
     * Otherwise it shows a download notification labelled with the link and hands responses to
     * ResponseHandler and failures to ErrorHandler.
     */
    override fun requestDownloadLink(link: String, callback: DownloadCallback)  {
        EventBus.debug { "downloadAttachment link=$link" }
        if (link.isBlank()) {
            return
        }
        val transferTask = TransferTask(
                notificationCenter,
                NotificationBuilders.ProgressNotificationBuilder(context).apply {
                    title = context.getString(R.string.file_transfer_downloading)
                    text = link
                    upload = false
                },
                NotificationBuilders.ErrorNotificationBuilder(context).apply {
                    error = ""
                    upload = false
                },
                NotificationBuilders.CompletedNotificationBuilder(context),
                tracker,
                false)
        transferTask.show()

        val subscription = gatewayHelper.observeCurrentCall()
                .switchMap(GatewayStringQuery(link, 1) as Function<Any?, Observable<Any?>>)
                .subscribe(
                        ResponseHandler(link, this, transferTask, callback),
                        ErrorHandler(this, transferTask, callback))
        activeTransfers[transferTask.id] =
                Triple<Disposable, File, TransferTask>(subscription, EMPTY_FILE, transferTask)
    }

    /**
     * Queries by fileHash on each active-call emission, keeps only responses that pass
     * SUCCESSFUL_RESPONSE_FILTER, extracts the body and completes once SwitchCallback has finished
     * with it and toFile. flatMap does not cancel an earlier request when the call emits again.
     * Nothing runs until the Completable is subscribed.
     */
    override fun uploadFileAsync(fileHash: String, toFile: File): Completable {
        EventBus.debug { "downloadThumbnail" }
        return gatewayHelper.observeActiveCall()
                .flatMap(SwitchingCallback(fileHash, 29) as Function<Any?, Observable<Any?>>)
                .filter(BeaconPlacementScreen.SUCCESSFUL_RESPONSE_FILTER)
                .map(ResultMapper.toResponseBody)
                .flatMapCompletable(SwitchCallback(this, toFile, 10) as Function<Any?, Completable>)
    }

    /**
     * Equality is File.equals, which compares paths, so any File("empty") is also skipped. The
     * boolean result of delete is ignored, and exceptions are only logged.
     */
    fun deleteFileSafely(file: File)
    {
        if (file == FileTransferManager.EMPTY_FILE)
            return

        try {
            if (file.exists()) {
                file.delete()
            }
        }catch (ex: Exception)
        {
            EventBus.debug { "Error deleting file: $file, ${ex.message}" }
        }
    }

    /**
     * Work happens only when the returned Completable is subscribed, on whatever scheduler the
     * subscriber chooses, via StreamSaveTask.
     */
    override fun uploadStream(stream: InputStream, contentSize: Long, file: File, mimeType: String): Completable {
        EventBus.debug { "downloadFileFromStream file=${file.name}" }
        return Completable.fromCallable(StreamSaveTask(this, stream, contentSize, file))
    }

    /**
     * just(true).observeOn(io) only moves the work onto an IO thread; ResponseHandler does the
     * upload with the bytes, and ProfileProxyListener receives failures.
     */
    override fun uploadData(bytes: ByteArray, fileName: String, callback: UploadCallback) {
        EventBus.debug { "uploadData fileName=$fileName" }
        Disposables.add(disposables, Observable.just(true)
                .observeOn(Schedulers.io())
                .subscribe(ResponseHandler(this, bytes, fileName, callback),
                        ProfileProxyListener(callback, 18)))
    }

    /**
     * Does not close either stream, so the caller owns both. Reads can return fewer bytes than the
     * buffer, so the callback sees each cumulative total; a 2500-byte stream read in full chunks
     * reports 1024, 2048 and 2500.
     */
    @Throws(IOException::class)
    fun copyWithProgress(input: InputStream, output: OutputStream, progressCallback: ProgressCallback) {
        EventBus.debug { "=>copyWithProgress" }
        val buffer = ByteArray(1024)
        var totalRead = 0L
        var bytesRead: Int

        // The also block assigns bytesRead before the comparison, and -1 marks the end of the
        // stream.
        while (input.read(buffer).also { bytesRead = it } != -1) {
            output.write(buffer, 0, bytesRead)
            totalRead += bytesRead.toLong()
            progressCallback.onProgress(totalRead)
        }
        EventBus.debug { "<=copyWithProgress" }
    }

    /**
     * Copies the content into a temp file in cacheDir, rotating JPEGs by their EXIF orientation,
     * and then hands the file to HashAndSaveConsumer on an IO thread. Any exception on the way
     * calls onError, deletes the temp file and is recorded in the crash and log outputs.
     */
    override fun uploadUri(fileUri: Uri, callback: UploadCallback, path: String) {
        var createdTempFile: File? = null
        try {
            EventBus.debug { "uploadFile uri=$fileUri, filePath='$path'" }
            val name = Logger2.getFileName(context, fileUri)
            // The display name becomes the suffix after the "tmp_" prefix. A null name gives the
            // default ".tmp" suffix, and updatedName then falls back to the temp file's own name.
            val tempFile = File.createTempFile("tmp_", name, context.cacheDir)
            createdTempFile = tempFile
            val updatedName = name ?: tempFile.name
            val mimeType = Logger2.getMimeType(context, fileUri)
            EventBus.debug { "uploadFile mime=$mimeType" }
            // A null stream throws IOException, which the outer catch turns into onError and temp
            // file deletion.
            context.contentResolver.openInputStream(fileUri)?.use { input ->
                when {
                    mimeType == "image/jpeg" -> {
                        // Orientation is read from the path argument, not from the stream, so a
                        // wrong or empty path yields whatever readExifOrientation returns for it.
                        val orientation = readExifOrientation(path)
                        EventBus.debug(RotationDegreesLog(orientation))
                        // EXIF orientation to clockwise rotation
                        val rotationDegrees: Int = when (orientation) {
                            // Example: orientation 6 maps to 90, so the bytes are rotated a
                            // quarter turn clockwise. Any value not listed maps to 0, which means
                            // no rotation.
                            3 -> 180
                            6 -> 90
                            8 -> 270
                            else -> 0
                        }

                        EventBus.debug { "uploadFile rotationDegrees=$rotationDegrees" }
                        val data = input.readBytes()
                        val newData = rotateJpegBytes(data, rotationDegrees)
                        // If rotateJpegBytes returns null, the !! throws, and the outer catch
                        // reports the error and deletes the temp file.
                        tempFile.writeBytes(newData!!)
                    }
                    else -> tempFile.writeBytes(input.readBytes())
                }
            } ?: throw IOException("No input stream for $fileUri")
            // createTempFile has already created the file, so exists() holds here.
            if (!mimeType.isBlank() && tempFile.exists()) {
                // The name is passed in an ObjectRef holder rather than as a plain String.
                // Failures go to DispatchingCallback, which also receives tempFile.
                Disposables.add(disposables, Observable.just(true)
                        .observeOn(Schedulers.io())
                        .subscribe(HashAndSaveConsumer(tempFile, this, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = updatedName }, mimeType, callback),
                                DispatchingCallback(tempFile, callback, 13)))
            } else {
                EventBus.warn { "Unable to upload a file: mimeType: $mimeType, name: $updatedName, file.exists() = ${tempFile.exists()}" }
                // A blank MIME type lands here: the callback fails first, and the temp file is
                // deleted afterwards.
                callback.onError()
                if (tempFile.exists()) {
                    tempFile.delete()
                }
            }
        } catch (ex: Exception) {
            callback.onError()
            // This is null when createTempFile itself threw, so there is nothing to delete.
            createdTempFile?.delete()
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            // The stack trace is written with a timestamp only when a log writer is open. The
            // writer is then closed and rotated, and a BackgroundTask thread is started for the
            // rotated log.
            val logWriter = Logger2.logWriter
            val writer = logWriter.writer
            if (writer != null) {
                val dformat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                writer.println(dformat.format(Date()) + " " + Log.getStackTraceString(ex))
                logWriter.close()
                logWriter.rotate()
                val thread = Thread(BackgroundTask(logWriter, ex, 0))
                logWriter.rotateThread = thread
                thread.start()
                // The byte count is reset after rotation so the new log starts counting from zero.
                logWriter.bytesWritten = 0L
            }
            ex.printStackTrace()
        }
    }

    @Throws(IOException::class)
    override fun downloadStream(stream: InputStream, contentSize: Long, file: File, contentType: String?, callback: DownloadCallback) {
        EventBus.debug { "downloadFileFromStream file=${file.name}" }
        copyFileAndUpdateProgress(stream, contentSize, file, null)

        val disposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackDispatcher(callback, file, contentType, 2),
                        { callback.onError() })
        Disposables.add(disposables, disposable)
    }

    /**
     * A blank id fails immediately without creating a notification. Otherwise the notification is
     * shown and the entry registered at call time, before anyone subscribes.
     */
    override fun downloadMediaFile(fileId: String, fileName: String?): Observable<Pair<String, String>> {
        EventBus.debug { "downloadMediaFile fileId=$fileId forceName=$fileName" }
        if (fileId.isBlank()) {
            return Observable.error(IllegalArgumentException("empty file id"))
        }
        val transferTask =
            TransferTask(notificationCenter,
                         NotificationBuilders.ProgressNotificationBuilder(context).apply {
                             title = context.getString(R.string.file_transfer_downloading)
                             text = fileId
                             upload = false
                         },
                         NotificationBuilders.ErrorNotificationBuilder(context).apply {
                             error = fileName ?: ""
                             upload = false
                         },
                         NotificationBuilders.CompletedNotificationBuilder(context),
                         tracker, false)

        // The entry needs a disposable before the subscription exists, so an empty composite is
        // registered here and filled by doOnSubscribe below; removeNotification disposing it
        // cancels every subscription made to the returned observable.
        val transferDisposables = CompositeDisposable()
        val deconstructor = Triple<Disposable, File, TransferTask>(transferDisposables, EMPTY_FILE, transferTask)
        activeTransfers[transferTask.id] = deconstructor

        transferTask.show()
        return gatewayHelper.observeActiveCall()
             .switchMap(TaggedLambda(fileId, 17) as Function<Any?, Observable<Any?>>)
             .flatMap(DownloadResponseMapper(fileName, fileId, this, transferTask) as Function<Any?, Observable<Pair<String, String>>>)
             .doOnSubscribe { transferDisposables.add(it) }
    }

    /**
     * Creates no notification and no activeTransfers entry, so removeNotification cannot cancel
     * it. It uses the same id query as uploadFileAsync and maps the response to an InputStream
     * with StreamResponseMapper.
     */
    override fun downloadFileSilent(fileId: String): Observable<InputStream> {
        EventBus.debug { "downloadFileSilent: hash=$fileId" }
        return gatewayHelper.observeActiveCall()
                .switchMap(SwitchingCallback(fileId, 29) as Function<Any?, Observable<Any?>>)
                .switchMap(StreamResponseMapper(this, 25) as Function<Any?, Observable<InputStream>>)
    }

    /**
     * Blocks the calling thread until the first stream arrives and copies it over filesDir/fileId.
     * Both streams are closed by use, and any exception, including one from blockingFirst, becomes
     * Result.failure.
     */
    override fun downloadFileSync(fileId: String): Result<File> = runCatching {
        EventBus.debug { "downloadFileSync: fileId=$fileId" }
        val file = File(context.filesDir, fileId)
        downloadFileSilent(fileId).blockingFirst().use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        file
    }

    /**
     * Cancellation runs only for an entry whose disposable is still live: cancel the task, dispose
     * the request, then delete the partial file. The entry is removed and the notification hidden
     * in every case, even for an unknown id.
     */
    override fun removeNotification(transferTaskId: Int) {
        EventBus.debug { "stopTransfer: id: $transferTaskId" }
        val deletedDescription = activeTransfers[transferTaskId]
        if (deletedDescription != null && !deletedDescription.first.isDisposed) {
            val transferTask = deletedDescription.third
            transferTask.cancel()
            deletedDescription.first.dispose()
            deleteFileSafely(deletedDescription.second)
        }
        activeTransfers.remove(transferTaskId)
        EventBus.debug { "removeNotification id=$transferTaskId" }
        notificationCenter.hide(transferTaskId)
    }

    override fun downloadFile(fileURI: String, callback: DownloadCallback) {
        EventBus.debug { "downloadAttachment: link: $fileURI" }
        // Unlike requestDownloadLink, a blank URI reports onError.
        if (fileURI.isBlank()) {
            callback.onError()
            return
        }

        // Takes the text after the last slash: "a/b/report.pdf" gives "report.pdf". A slash at
        // index 0, or no slash at all, keeps the whole string; a trailing slash yields an empty
        // name, because the upper bound check passes for every index.
        val fileName = (fileURI
                .lastIndexOf("/")
                .takeIf {it > 0 && it < fileURI.length + 1}
                ?.let { fileURI.substring(it + 1) }
                ?: fileURI)

        val transferTask = TransferTask(
                notificationCenter,
                NotificationBuilders.ProgressNotificationBuilder(context).apply {
                    title = context.getString(R.string.file_transfer_downloading)
                    text = fileName
                    upload = false
                    setChannelId("norvivex_attachment_notification_channel")
                },
                NotificationBuilders.ErrorNotificationBuilder(context).apply {
                    upload = false
                    setChannelId("norvivex_attachment_notification_channel")
                },
                NotificationBuilders.CompletedNotificationBuilder(context).apply {
                    setChannelId("norvivex_attachment_notification_channel")
                },
                tracker,
                false)
        transferTask.show()
        // When no file can be created, the just-shown notification is hidden and the callback
        // fails; no entry is registered.
        val file = Disposables.createFile(context, fileName)
        if (file == null) {
            EventBus.info { "downloadAttachment fileNull=true" }
            notificationCenter.hide(transferTask.id)
            callback.onError()
            return
        }
        val subscription = gatewayHelper.observeCurrentCall()
                .switchMap(FileLinkMapper(fileURI, 29) as Function<Any?, Observable<Any?>>)
                .subscribe(
                        AttachmentDownloadConsumer(transferTask, file, this, callback, fileURI, 1),
                        ResultConsumer(this, transferTask, callback, 4))
        // The real file is stored here, so cancelling through removeNotification deletes the
        // partly written attachment.
        activeTransfers[transferTask.id] =
                Triple<Disposable, File, TransferTask>(subscription, file, transferTask)
    }

    @Throws(IOException::class)
    fun copyFileAndUpdateProgress(inputStream: InputStream, contentSize: Long, file: File, transferTask: TransferTask?) {
        EventBus.debug { "copyFileAndUpdateProgress file=${file.name}" }
        var lastProgress = Counter()
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(file, true)
            copyWithProgress(inputStream, outputStream,
            object : ProgressCallback {
                var lastUpdateTime: Long = 0
                override fun onProgress(totalRead: Long) {
                    // When contentSize is zero or negative, any positive total exceeds it, so no
                    // progress is reported at all.
                    if (totalRead > contentSize) {
                        return
                    }
                    // Example: 1024 of 2000 bytes gives 51.2, which truncates to 51.
                    val progress = (totalRead.toFloat() / contentSize * 100).toInt()
                    // lastProgress changes even when the time check below skips the report, so a
                    // skipped percentage is not sent later, and a final 100 within a second of the
                    // last report is dropped.
                    if (progress != lastProgress.count) {
                        lastProgress.count = progress
                        val currentTime = System.currentTimeMillis()
                        // Report at most once per second
                        if (lastUpdateTime < currentTime - 1000) {
                            lastUpdateTime = currentTime
                            if (transferTask != null && !transferTask.isFinished) {
                                transferTask.progressSubject.onNext(progress)
                            }
                            EventBus.debug { "copyFileAndUpdateProgress file=${file.name} progress=$progress" }
                        }
                    }

                }

            })
        } catch (wasted: Exception) {
            // Copy errors are logged and rethrown, so callers do not carry on to their success
            // path after a failed copy.
            EventBus.warn { "copyFileAndUpdateProgress failed: ${wasted.message}" }
            throw wasted
        } finally {
            EventBus.debug { "copyFileAndUpdateProgress end" }
            inputStream.close()
            outputStream?.close()
        }
    }

    /**
     * Copies on the calling thread with progress pushed into transferTask, then runs
     * CompletionConsumer on the main thread. A failed copy calls reportError and onError, and no
     * completion is dispatched.
     */
    fun downloadFileFromStreamAndShowNotification(
            context: Context,
            inputStream: InputStream,
            contentSize: Long,
            mimeType: String,
            callback: DownloadCallback,
            transferTask: TransferTask,
            file: File) {
        EventBus.debug { "downloadFileFromStreamAndShowNotification: file=${file.name}" }
        try {
            copyFileAndUpdateProgress(inputStream, contentSize, file, transferTask)
            val disposable = Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CompletionConsumer(callback, file, mimeType, transferTask),
                           ResultConsumer(this, transferTask, callback, 4))
            Disposables.add(disposables, disposable)
        } catch (ex: Exception) {
            EventBus.warn { "downloadFileFromStreamAndShowNotification progress failed: ${ex.message}" }
            transferTask.reportError(ex)
            callback.onError()
        }
    }

    /**
     * Told the running total of bytes copied after each chunk.
     */
    interface ProgressCallback {
        fun onProgress(totalRead: Long)
    }
}
