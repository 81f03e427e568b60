/*
 * Builds a log line recording an upload file name that was rejected and its replacement.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

class IllegalFileNameLog(
    val originalName: String,
    val newName: String,
) : Lambda<String>(0), () -> String {
    override fun invoke() = "upload: illegal file name: $originalName, fileName changed to: $newName"
}
