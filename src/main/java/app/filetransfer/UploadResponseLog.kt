/*
 * Builds a log line for an upload reply, joining the task's notification id with the response's
 * success flag and message.
 */
package app.filetransfer

import app.transfer.TransferTask
import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse
import kotlin.jvm.internal.Lambda

class UploadResponseLog(
    val upload: TransferTask,
    val response: FileTransferUploadResponse,
) : Lambda<String>(0), () -> String {
    override fun invoke() = "upload onResponse id=${upload.notificationId} success=${response.success} message=${response.message}"
}
