/*
 * Logs an upload by byte count and file name, never the data's contents.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

class UploadDataLog(
    val data: ByteArray,
    val fileName: String,
) : Lambda<String>(0), () -> String {
    override fun invoke() = "uploadData: data.size: ${data.size}, fileName: $fileName"
}
