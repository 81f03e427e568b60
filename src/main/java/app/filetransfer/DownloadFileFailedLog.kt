/*
 * Builds a failed-download log line; a null error message prints as null.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

class DownloadFileFailedLog(val error: Throwable) : Lambda<String>(0), () -> String { override fun invoke() = "downloadFile failed: ${error.message}" }
