/*
 * Supplies a directory File for callers needing a storage location.
 */
package app.menu

import java.io.File

interface StorageProvider {
    fun getDirectory(): File
}
