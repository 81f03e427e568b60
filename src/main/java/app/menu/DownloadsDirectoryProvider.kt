/*
 * Supplies the external Downloads directory as the storage directory and throws
 * IllegalStateException when getExternalDirectory returns null.
 */
package app.menu

import android.content.Context
import android.os.Environment
import app.ui.getExternalDirectory
import java.io.File

internal class DownloadsDirectoryProvider(private val context: Context) : StorageProvider {

    override fun getDirectory(): File {
        return context.getExternalDirectory(Environment.DIRECTORY_DOWNLOADS)
            ?: throw IllegalStateException("Storage not available!")
    }
}
