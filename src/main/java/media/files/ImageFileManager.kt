/*
 * Chooses a timestamped JPEG path in the app's external downloads directory, keeps it as lastFile
 * and exposes it as a Uri. When the current user has photo status, writeResourceTo saves an
 * oriented image with a caption. lastFileUri stays null until a createImageFile call succeeds.
 */
package media.files

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import app.callbacks.buildPhotoCaption
import app.callbacks.saveOrientedImage
import app.config.ConfigHelper
import app.connect.AppComponentHolder
import app.users2.UserManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageFileManager(
    val context: Context
) : ImageFileController {
    lateinit var lastFile: File

    override fun createImageFile(userName: String) {
        var f: File? = null
        Log.v("FileUtils", "getDirectory ${Environment.getExternalStorageState()}")
        // Returns null when external storage is unavailable, and lastFile then keeps its previous
        // value.
        val outputDirectory = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (outputDirectory != null) {
            // Create an image file name
            val timeStamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH).format(Date())
            val imgFileName = "${userName}_$timeStamp.jpg"

            if (!outputDirectory.exists()) {
                outputDirectory.mkdirs()
            }
            // Only the path is built here; no file is created on disk.
            f = File(outputDirectory.absolutePath, imgFileName)
        }
        if (f != null) {
            lastFile = f
        }
    }

    internal fun writeResourceTo(file: File) {
        val context = this.context ?: return
        // Throws if the component holder or UserManager is missing.
        val container = AppComponentHolder.instance!!
        val userManager: UserManager = container.getComponent(UserManager::class.java)!!
        val user = userManager.getCurrentUser()
        if (with(ConfigHelper) { user.isPhotoStatus() }) {
            val resources = context.resources
            val caption = resources.buildPhotoCaption(user)
            // Save errors are printed and swallowed, so the caller gets no signal of failure.
            try {
                saveOrientedImage(file, caption)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    val lastFileUri: Uri?
        get() {
            // Checks initialization so that reading before any successful createImageFile gives
            // null instead of throwing.
            if (::lastFile.isInitialized) {
                return ConfigHelper.getFileUri(context, lastFile)
            }
            return null
        }
}
