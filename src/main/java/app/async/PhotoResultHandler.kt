/*
 * Handles a photo result for ChatFeature: it resolves an attachment URI and title from the result
 * status, then sends the file to a user, a channel or both. Only statuses 1, 2, 20, 21, 12534 and
 * 12535 reach a send; any other status only logs. The URI starts as the controller's last file
 * URI, and each status group may replace it before sending.
 */
package app.async

import android.net.Uri
import app.callbacks.ChatFeature
import app.config.ConfigHelper
import download.EventBus
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import media.files.ImageFileManager

class PhotoResultHandler(
    val useCase: PhotoResultUseCase,
    private val params: PhotoResultUseCase.PhotoResultParams
) : Lambda<Unit>(1), Function1<ChatFeature, Unit> {
    override fun invoke(feature: ChatFeature) {
        // Throws before any logging if the feature has no session holder.
        val sessionHolder = feature.sessionHolder!!

        EventBus.log(PhotoResultLogMessage(params))

        val intent = params.intent

        val imageController = useCase.imageController

        EventBus.log(PhotoIntentLogMessage(params, intent))

        if (params.resultStatus == 1 ||
            params.resultStatus == 2 ||
            params.resultStatus == 20 ||
            params.resultStatus == 21 ||
            params.resultStatus == 12534 ||
            params.resultStatus == 12535
        ) {
            // Needs the image controller to be an ImageFileManager; its context builds the file
            // URIs below.
            val context = (imageController as ImageFileManager).context

            val attachmentUri = Ref.ObjectRef<Uri?>().apply { element = imageController.lastFileUri }
            val filePath = Ref.ObjectRef<String?>().apply {
                // Status 1 sends no title; every other accepted status uses the last file's
                // absolute path.
                element = if (params.resultStatus == 1) {
                    null
                } else {
                    imageController.lastFile.absolutePath
                }
            }

            if ((params.resultStatus == 1 ||
                        params.resultStatus == 2) &&
                intent.data != null
            ) {
                // Statuses 1 and 2 prefer the URI the result intent carries, when present.
                attachmentUri.element = intent.data
            }

            if ((params.resultStatus == 12534 ||
                        params.resultStatus == 12535) &&
                intent.hasExtra("data")
            ) {
                val pickedFileObj = imageController.lastFile

                val tempDownloadFolder = imageController.lastFile

                val data = intent.getByteArrayExtra("data")

                // A missing or empty byte extra logs an error and returns, so nothing is sent.
                if (data == null || data.isEmpty()) {
                    val errorMsg =
                        if (intent.hasExtra("errorMsg")) {
                            intent.getStringExtra("errorMsg")
                        } else {
                            "data is empty"
                        }

                    EventBus.logError(PhotoSendErrorLogMessage(errorMsg))

                    return
                }

                tempDownloadFolder.writeBytes(data)

                // The received bytes are first written over the last file, which then becomes the
                // attachment URI.
                attachmentUri.element = ConfigHelper.getFileUri(context, tempDownloadFolder)

                imageController.writeResourceTo(tempDownloadFolder)
            }

            if (params.resultStatus == 20 ||
                params.resultStatus == 21
            ) {
                val pickedFileObj = imageController.lastFile

                val tempDownloadFolder = imageController.lastFile

                attachmentUri.element = ConfigHelper.getFileUri(context, tempDownloadFolder)

                imageController.writeResourceTo(tempDownloadFolder)
            }

            EventBus.log(PhotoLoadLogMessage(attachmentUri, filePath))

            // True for 2, 21 and 12535, the second status of each pair.
            val sendOrigin =
                (params.resultStatus == 21 ||
                        params.resultStatus == 12535 ||
                        params.resultStatus == 2)

            // -1 skips the user send; the URI must be non-null here or !! throws.
            if (params.resultCode != -1) {
                sessionHolder.sendUserFile(
                    attachmentUri.element!!,
                    params.resultCode,
                    sendOrigin,
                    title = filePath.element
                )
            }

            // Independent of the user send, so with both codes set the file goes to both.
            if (params.requestCode != -1) {
                sessionHolder.sendChannelFile(
                    attachmentUri.element!!,
                    params.requestCode,
                    title = filePath.element
                )
            }
        }
    }
}
