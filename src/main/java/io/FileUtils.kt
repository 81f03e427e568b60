/*
 * File-name helpers that split a name at its last dot into a base name and an extension.
 */
package io

import java.io.File

open class FileUtils : FileUtilsBase() {
    companion object {
        fun getBaseName(file: File): String {
            var fileName: String = file.name
            // A name with no dot is returned whole; a name whose only dot comes first, like
            // .bashrc, gives an empty base name.
            val extensionIndex = fileName.lastIndexOf(".")
            if (extensionIndex != -1) {
                fileName = fileName.substring(0, extensionIndex)
            }
            return fileName
        }

        fun getExtension(file: File): String {
            return file.name.substringAfterLast('.', "")
        }
    }
}
