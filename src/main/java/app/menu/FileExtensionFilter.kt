/*
 * Accepts only plain files whose extension exactly matches one of the given strings, case
 * sensitive, so "txt" admits a.txt but not a.TXT. Directories are rejected because
 * includeDirectories is always false.
 */
package app.menu

import java.io.File
import java.io.FileFilter

internal class FileExtensionFilter(private val extensions: Array<String>) : FileFilter {
    private val includeDirectories: Boolean = false

    override fun accept(file: File?): Boolean {
        if (file == null) {
            return false
        }
        if (file.isDirectory) {
            return includeDirectories
        }
        return extensions.contains(file.extension)
    }
}
