/*
 * Builds a download log line with the hash; forceName is always null here.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

class DownloadFileHashLog(
    val hash: String
) : Lambda<String>(0), () -> String {
    val forceName: String? = null

    override fun invoke() = "downloadFile: hash: $hash, forceName: $forceName"
}
