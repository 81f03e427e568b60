/*
 * Uploads a file picked by Uri to a channel or user and then records it as a chat message. A send
 * resolves a display name and MIME type, and for user sends it can also enforce an image-extension
 * filter that adds a face-recognition suffix. It then works out a local path from the document,
 * content or file Uri and passes everything to FileTransferService.uploadUri. When the upload
 * succeeds, the callback hands the returned sha1 to the message repository. Construction throws
 * unless a current user exists.
 */
package app.upload2

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import app.audio2.SoundControl
import app.channel.ChannelManager
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.crash.BackgroundTask
import app.crash.LogWriter
import app.crypto.CipherSettings
import app.features3.FeatureManager
import app.filetransfer.FileTransferService
import logging.Logger2
import app.rx.DefaultSchedulerProvider
import app.speech2.SpeechEngine
import app.store.ItemCollection
import app.store.size
import app.store.MessageRepository
import app.menu.ColorParser.runInBackground
import app.ui.showToast
import app.users2.UserManager
import beacon.presenter.AccountSettings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvivex.flex.ptt100.R
import download.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Группа функций отправки медиа
 */
class FileSender(
    private val context: Context,
    schedulerProvider: DefaultSchedulerProvider
) : KoinComponent {

    /**
     * These Koin delegates resolve on first access, so chatStore is already resolved by the init
     * block below, and connection is resolved when uploader is built.
     */
    private val connection: AccountSettings by inject()
    private val chatSender: MessageRepository by inject()
    private val chatStore: ItemCollection by inject()

    init {
        EventBus.post { "init chat.size=${chatStore.size}" }
    }

    /**
     * Kotlin runs initializers and init blocks in textual order, so these components are fetched
     * after the chat.size log and before the current-user check.
     */
    private val userRepository = AppComponentHolder.getComponent(ConnectionManager::class.java)
    private val channelRepository = AppComponentHolder.getComponent(UserManager::class.java)
    private val mediaRepository = AppComponentHolder.getComponent(ChannelManager::class.java)
    private val contactRepository = AppComponentHolder.getComponent(SoundControl::class.java)
    private val hashCalculator = AppComponentHolder.getComponent(FileTransferService::class.java)
    private val featureManager = AppComponentHolder.getComponent(FeatureManager::class.java)
    private val sessionStore = AppComponentHolder.getComponent(CipherSettings::class.java)

    init {
        // The `!!` throws when getCurrentUser returns null, which makes the whole constructor
        // fail.
        channelRepository.getCurrentUser()!!
    }

    private var uploader = SpeechEngine(connection, schedulerProvider)

    /**
     * Clears the injected item collection first, then the message repository; no field of this
     * class is reset.
     */
    fun stop() {
        Log.d("a", "stop")
        chatStore.clear()
        chatSender.clearAll()
    }

    /**
     * Lint's Recycle warning is suppressed because the downloads-provider cursor is closed in a
     * finally block. A null name or a blank MIME type skips the upload and shows the not-valid
     * toast.
     */
    @SuppressLint("Recycle")
    private fun sendFile(uri: Uri, targetId: Int, target: SendTarget, checkFaces: Boolean, fileName: String?) {
        val mimeType: String = Logger2.getMimeType(context, uri)
        var name: String? = Logger2.getFilePath(context, uri)

        // Only this check runs when checkFaces is set and the path resolved. A file passes only if
        // its extension matches an entry in EventBus.IMAGE_EXTENSIONS, ignoring case. An empty or
        // unmatched extension shows a toast and returns before any upload.
        if (checkFaces && name != null) {
            // For example, "/sdcard/a.JPG" yields "JPG", which matches a lowercase "jpg" entry
            // because case is ignored.
            val extension = File(name).extension
            //Проверяем на тип файла
            var allowed = false
            for (blocked in EventBus.IMAGE_EXTENSIONS) {
                if (blocked.equals(extension, ignoreCase = true)) {
                    allowed = true
                    break
                }
            }
            // The isEmpty test rejects a file with no extension even if the list holds an empty
            // entry.
            if (extension.isEmpty() || !allowed) {
                runInBackground {
                    context.showToast(
                        context.getString(R.string.face_recognition_unknown_file_type, extension),
                        Toast.LENGTH_LONG
                    )
                }
                return
            }
            // Adding the suffix keeps only the base name: "/sdcard/DCIM/cat.png" becomes
            // "cat_face_recognition.png". A name that already ends with the suffix keeps its full
            // path.
            val file = File(name)
            val postfix = "_face_recognition"
            if (!file.nameWithoutExtension.endsWith(postfix)) {
                name = file.nameWithoutExtension + postfix + "." + file.extension
            }
        }

        // A val copy lets the null check below smart-cast it, and it lets the callback capture a
        // value that can no longer change.
        val uploadName = name
        EventBus.post { "uploadFile mimeType=$mimeType, name=$uploadName" }

        if (uploadName != null && mimeType.isNotBlank()) {
            val localName: String
            // A non-null fileName (the caller's title) becomes localName as given, and all Uri
            // path resolution is skipped.
            if (fileName == null) {
                val mContext = context
                EventBus.post {
                    "path=" + uri.getPath() + ", scheme=" + uri.getScheme() + ", ssp=" + uri.getEncodedSchemeSpecificPart() +
                            (if (Build.VERSION.SDK_INT >= 16) ", map=" + uri.getPathSegments()
                                .toString() else "")
                }
                var filePath: String? = null
                if (DocumentsContract.isDocumentUri(mContext, uri)) {
                    // ExternalStorageProvider
                    if (uri.getAuthority() == "com.android.externalstorage.documents") {
                        // A docId such as "primary:DCIM/a.jpg" splits into "primary" and
                        // "DCIM/a.jpg", which gives "<external storage>/DCIM/a.jpg". Any other
                        // volume leaves filePath null.
                        val docId: String = DocumentsContract.getDocumentId(uri)
                        val split: Array<String> =
                            docId.split(":".toRegex()).toTypedArray()
                        val type = split[0]
                        if ("primary".equals(type, ignoreCase = true)) {
                            filePath =
                                Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                        }
                    } else if (uri.getAuthority() == "com.android.providers.downloads.documents") {
                        var cursor: Cursor? = null
                        try {
                            cursor = mContext.getContentResolver().query(
                                uri,
                                arrayOf<String?>(MediaStore.Images.Media.DISPLAY_NAME),
                                null,
                                null,
                                null
                            )
                            // A last segment starting with "raw:" carries a real path.
                            // "/document/raw:/storage/x.pdf" is reduced to "/storage/x.pdf", and
                            // any other segment is kept as it is.
                            filePath = uri.getLastPathSegment().toString()
                            if (filePath.startsWith("raw:")) {
                                filePath =
                                    uri.getPath()!!.removePrefix("/document/raw:")
                                filePath = filePath.removePrefix("raw:")
                            }
                        } catch (e: java.lang.Exception) {
                            // The exception goes to Crashlytics only when Logger2 is enabled. It
                            // is then written with a timestamp to the log writer, which is closed,
                            // rotated, given a BackgroundTask thread and reset to zero bytes.
                            // filePath keeps whatever it held before the throw.
                            if (Logger2.isEnabled()) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                            val writer: LogWriter = Logger2.logWriter
                            val pw = writer.writer
                            if (pw != null) {
                                val timestamp: String =
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(
                                        Date()
                                    )
                                pw.println(timestamp + " " + Log.getStackTraceString(e))
                                writer.close()
                                writer.rotate()
                                val rotateThread = Thread(BackgroundTask(writer, e, 0))
                                writer.rotateThread = rotateThread
                                rotateThread.start()
                                writer.bytesWritten = 0L
                            }
                            e.printStackTrace()
                        } finally {
                            cursor?.close()
                        }
                        // DownloadsProvider
                    } else if (uri.getAuthority() == "com.android.providers.media.documents") {
                        // MediaProvider
                        val docID: String = DocumentsContract.getDocumentId(uri)
                        val split: Array<String> =
                            docID.split(":".toRegex()).toTypedArray()
                        var contentUri: Uri? = null
                        when (split[0]) {
                            "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }
                        val selection: String = MediaStore.Images.Media._ID + "=?"
                        val selectionArgs: Array<String?> = arrayOf<String?>(split[1])
                        filePath = Logger2.queryColumn(
                            mContext, contentUri!!, selection, selectionArgs
                        )
                    }
                } else if (uri.getScheme().equals("content", ignoreCase = true)) {
                    // A plain content Uri outside any document provider is queried with no
                    // selection.
                    filePath = Logger2.queryColumn(mContext, uri, null, null)
                } else if (uri.getScheme().equals("file", ignoreCase = true)) {
                    filePath = uri.getPath()
                }
                // An unresolved path becomes "", so uploadUri always receives a non-null local
                // name.
                if (filePath == null) filePath = ""
                localName = filePath
            } else {
                localName = fileName
            }
            hashCalculator.uploadUri(
                uri,
                object : FileTransferService.UploadCallback {
                    // Upload errors are ignored here, so no toast or message follows a failure.
                    override fun onError() {
                    }

                    override fun onSuccess(sha1: String) {
                        // The recorded name is uploadName, which may carry the face suffix, not
                        // the resolved localName.
                        chatSender.configure(targetId, uploadName, mimeType, sha1, target)
                    }

                    // This callback never reports cancellation.
                    override fun isCancelled(): Boolean {
                        return false
                    }
                },
                localName
            )
        } else {
            // Reached when the name did not resolve or the MIME type is blank.
            runInBackground {
                Toast.makeText(
                    context,
                    R.string.t_sorry_file_not_valid,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun sendChannelFile(uri: Uri, targetId: Int, title: String?) {
        // Channel sends never run the face-recognition extension check.
        sendFile(uri, targetId, SendTarget.Channel, false, title)
    }

    fun sendUserFile(uri: Uri, targetId: Int, checkFaces: Boolean, title: String?) {
        // Only user sends can enable the face check, and it applies only when the file name
        // resolved.
        sendFile(uri, targetId, SendTarget.User, checkFaces, title)
    }

    /**
     * Passed unchanged to MessageRepository.configure together with the target id.
     */
    enum class SendTarget {
        Channel,
        User
    }
}
