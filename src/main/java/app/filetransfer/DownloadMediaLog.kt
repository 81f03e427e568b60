/*
 * Builds a media-download log line from the force and origin strings.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

class DownloadMediaLog(val force: String, val origin: String) : Lambda<String>(0), () -> String { override fun invoke() = "downloadMediaFile force=$force origin=$origin" }
