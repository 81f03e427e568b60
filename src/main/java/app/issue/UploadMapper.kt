package app.issue

import com.norvivex.connectiongateway.retrofit.emc.dto.Upload
import com.norvivex.connectiongateway.retrofit.emc.dto.UploadInfo
import io.reactivex.functions.Function

/**
 * The attachment entry of the issue update for an uploaded file: its token, the name the user gave
 * (else the file's display name) with the file's extension, and its content type.
 */
class UploadMapper(private val extension: String, private val displayName: String, private val fileName: String?) :
    Function<UploadInfo, Upload> {
    override fun apply(info: UploadInfo): Upload {
        val name = if (fileName.isNullOrBlank()) displayName else fileName
        val withExtension = if (extension.isEmpty() || name.endsWith(extension, true)) name else name + extension
        return Upload(info.token, withExtension, info.content_type, null)
    }
}
