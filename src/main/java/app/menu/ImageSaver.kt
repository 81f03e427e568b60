/*
 * Stamps a caption onto a bitmap and publishes it as a JPEG in the shared image collection.
 * saveBitmap is the only entry point. It first writes a timestamp-named copy to the app's cache
 * directory, drawing the caption onto the bitmap along the way. It then passes the same bitmap to
 * insertImage, which creates a MediaStore row and compresses the image again into it. The caption
 * text comes from buildCaption, which reads the current user's name and location from UserManager,
 * and drawCaption paints that text near the bottom of the image.
 */
package app.menu

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import app.connect.AppComponentHolder
import app.ui.toLatLonString
import app.users2.UserManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageSaver {
    /**
     * On API 29+ the "external" volume is requested by name; older releases use the legacy
     * external images URI.
     */
    private val externalImageUri: Uri =
        if (Build.VERSION.SDK_INT >= 29) MediaStore.Images.Media.getContentUri("external")
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, customCaption: String): Uri? {
        val outputDirectory1 : String = AppComponentHolder.getAppContext().getCacheDir().getAbsolutePath()
        val outputDirectory2: File = File(outputDirectory1)
        outputDirectory2.mkdirs()

        val fileName: String
        // The name is always empty, so the file is named after the timestamp
        val caption: String = ""

        if (!caption.isBlank()) {
            fileName = caption + ".jpg"
        } else {
            fileName = timestamp() + ".jpg"
        }

        val outputFile: File = File(outputDirectory2, fileName)
        // The caption is drawn straight into the caller's bitmap, so the bitmap must be mutable
        // and is changed for the caller too.
        val canvas = Canvas(bitmap)
        outputFile.outputStream().use { outputStream ->
            drawCaption(
                context = context,
                caption = buildCaption(
                    customText = customCaption,
                    includeDateTime = true,
                    includeName = true,
                    includeLocation = true
                ),
                canvas = canvas
            )

            // Quality 50 of 100; insertImage later compresses the already captioned bitmap a
            // second time into the MediaStore entry.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)

            outputStream.flush()

            // The result is the MediaStore Uri, or null when the row could not be inserted, not
            // the cache file.
            return insertImage(context, bitmap, outputFile.name)
        }
    }

    private fun buildCaption(
        customText: String,
        includeDateTime: Boolean,
        includeName: Boolean,
        includeLocation: Boolean,
    ): String {
        // With text "Hi", name "Ann", the date and location "1,2", the caption reads "Hi", then
        // "By: Ann at: <timestamp>", then "from: 1,2", with each part on its own line.
        val sb = StringBuilder()
        if (!customText.isBlank()) {
            sb.append(customText)
            sb.append(System.lineSeparator())
        }
        if (includeName) {
            sb.append("By: ")
            val userManager: UserManager? = AppComponentHolder.getComponent(UserManager::class.java)
            var userName =
                if (userManager != null) userManager.getCurrentUser()?.name else null
            // A missing manager, user or name still yields "By: " with nothing after it.
            if (userName == null) userName = ""
            sb.append(userName)
            if (includeDateTime) sb.append(" at: ")
        }
        if (includeDateTime) {
            sb.append(timestamp())
            sb.append(System.lineSeparator())
        }
        if (includeLocation) {
            val userManager: UserManager? = AppComponentHolder.getComponent(UserManager::class.java)
            val latLonString =
                userManager
                    ?.getCurrentUser()
                    ?.location
                    ?.toLatLonString() ?: ""

            if (!latLonString.isBlank()) {
                sb.append("from: ")
                sb.append(latLonString)
            }
        }
        // trimEnd drops the trailing line separator left when no location text follows the
        // timestamp.
        return sb.trimEnd().toString()
    }

    private fun timestamp(): String {
        // Locale.ENGLISH keeps digits ASCII, so the result is usable in file names whatever the
        // device locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH)
        return sdf.format(Date())
    }

    private fun drawCaption(context: Context, caption: String, canvas: Canvas) {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            // This is 14 dp converted to whole pixels; at density 2.0 it is 14*2+0.5 = 28.5,
            // truncated to 28.
            textSize =
                (14 * context.resources.displayMetrics.density + 0.5f).toInt()
                    .toFloat()
            textAlign = Paint.Align.LEFT
            typeface = Typeface.DEFAULT_BOLD
            style = Paint.Style.STROKE
            strokeWidth = 1.5f
            color = Color.WHITE
        }
        val margin = 25
        val layout =
            if (Build.VERSION.SDK_INT >= 23) {
                // Indents of 25 px on both sides keep the text inside the margins, so no
                // horizontal shift is needed on this path.
                StaticLayout.Builder
                    .obtain(caption, 0, caption.length, paint, canvas.width)
                    .setLineSpacing(0.0f, 1.0f)
                    .setIndents(intArrayOf(margin), intArrayOf(margin))
                    .build()
            } else {
                // The legacy constructor has no indents, so the margin is applied with the x
                // translation below instead.
                @Suppress("DEPRECATION")
                StaticLayout(
                    caption, 0, caption.length, paint, canvas.width,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true
                )
            }
        val x = if (Build.VERSION.SDK_INT >= 23) 0 else margin
        // Moves the origin so the bottom of the text block sits 25 px above the bottom edge.
        canvas.translate(x.toFloat(), (canvas.height - layout.height - margin).toFloat())
        layout.draw(canvas)
        // The text is drawn twice: a white 1.5 px stroke first, then black fill on top, giving
        // outlined text that stays readable on any background.
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        layout.draw(canvas)
    }

    private fun insertImage(context: Context, bitmap: Bitmap, fileName: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds.
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            // On API 29+ the row is marked pending so other apps do not see it until the bytes are
            // written, and it lands under Pictures.
            if (Build.VERSION.SDK_INT >= 29) {
                put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES
                )
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(externalImageUri, values)
        uri?.let {
            resolver.openOutputStream(uri)?.use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
            }
            // Clearing the pending flag publishes the finished image.
            if (Build.VERSION.SDK_INT >= 29) {
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            }
        }
        return uri
    }
}
