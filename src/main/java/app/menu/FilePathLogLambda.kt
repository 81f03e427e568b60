/*
 * Builds, on each call, a log message that shows a Uri's scheme and path.
 */
package app.menu

import android.net.Uri

class FilePathLogLambda(val uri: Uri) : () -> String {
    override fun invoke(): String =
        "getFilePathFromUri scheme=${uri.scheme} path=${uri.path}"
}
