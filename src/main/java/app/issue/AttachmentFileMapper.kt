package app.issue

import android.net.Uri
import com.norvivex.connectiongateway.retrofit.emc.dto.UploadFileResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.UploadInfo
import io.reactivex.functions.Function
import logging.Logger2
import java.io.File

/**
 * Once the attachment is uploaded: drops the temporary copy when it is flagged for deletion and
 * gives the upload's info, with the attachment's content type.
 */
class AttachmentFileMapper(
    private val file: File,
    private val deleteAfterUpload: Boolean,
    private val manager: EmcIssueManager,
    private val uri: Uri,
) : Function<UploadFileResponse, UploadInfo> {
    override fun apply(response: UploadFileResponse): UploadInfo {
        if (deleteAfterUpload) file.delete()
        val info = response.uploadInfo
        info.content_type = Logger2.getMimeType(manager.context, uri)
        return info
    }
}
