/*
 * Lazily builds a log line naming the download link and its possibly null response body.
 */
package app.filetransfer

import okhttp3.ResponseBody
import kotlin.jvm.internal.Lambda

class DownloadAttachmentLog(
    val link: String,
    val responseBody: ResponseBody?
) : Lambda<String>(0), () -> String {
    override fun invoke() = "downloadAttachment response: link: $link, responseBody: $responseBody"
}
