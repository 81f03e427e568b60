/*
 * When invoked with no arguments, returns a one-line description of a thumbnail download: the
 * existence flag, the MIME type (printed as "null" when absent) and the file.
 */
package app.chat

import java.io.File
import kotlin.jvm.internal.Lambda

class DownloadThumbnailLogger(
    private val thumbnailExists: Boolean,
    private val mimeType: String?,
    private val thumbnailFile: File?
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return "downloadThumbnail exists=" + thumbnailExists + " mime=" + mimeType + " " + thumbnailFile
    }
}
