/*
 * Builds an upload log line naming only the file to upload.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

class UploadFileNameLog(
    val fileName: String,
) : Lambda<String>(0), () -> String {
    override fun invoke() = "upload: fileName: $fileName"
}
