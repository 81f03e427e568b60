/*
 * Image helpers for captured photos. saveOrientedImage decodes an image file, reads its EXIF
 * orientation through readExifOrientation, turns the pixels upright with rotateBitmap, stamps red
 * text with addWatermark and rewrites the same file as JPEG at quality 90. rotateJpegBytes applies
 * the same rotation to in-memory bytes at quality 100. buildPhotoCaption composes a caption from
 * the user's location or a fallback string, the current date and the user's name. An EXIF read
 * failure is reported to Crashlytics when enabled and is also written to the local log file, which
 * is then closed and rotated.
 */
package app.callbacks

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.media.ExifInterface
import android.util.Log
import app.config.UserProfile2
import app.crash.BackgroundTask
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvivex.flex.ptt100.R
import download.EventBus
import logging.Logger2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The matrix rotates about the origin, and createBitmap shifts the result into a bounding box, so
 * turning a 400x300 bitmap by 90 yields 300x400. Filtering is on, which smooths angles that are
 * not multiples of 90.
 */
fun rotateBitmap(bitmap: Bitmap, angle: Int): Bitmap {
    val w = bitmap.width
    val h = bitmap.height
    val mtx = Matrix()
    mtx.setRotate(angle.toFloat())

    val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true)
    return rotatedBitmap
}

/**
 * Draws on a mutable ARGB_8888 copy and leaves src untouched. Returns null for a null src or when
 * an OutOfMemoryError occurs while copying or drawing.
 */
fun addWatermark(src: Bitmap?, watermark: String): Bitmap? {
    if (src == null) return null
    try {
        val bitmap = src.copy(Bitmap.Config.ARGB_8888, true)
        var paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.RED
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = 60f

        val canvas = Canvas(bitmap)

        // The size is 60 if the text fits the width, otherwise 40 if it fits at 40, otherwise 20
        // even if it still overflows. For example, text measuring 1100 px at size 60 on a 1000 px
        // canvas measures about 733 px at 40, so 40 is used.
        paint.textSize = 60f
        // shrink the text when it does not fit the image width
        val w1 =
            if (!(paint.measureText(watermark) < canvas.width)
            ) {
                paint.textSize = 40f
                if (paint.measureText(watermark) < canvas.width) {
                    40f
                } else 20f
            } else 60f
        paint.textSize = w1

        val bounds = Rect()
        // The measured string is the watermark plus a trailing 0, using all length+1 characters,
        // so the bounds height also covers that digit.
        paint.getTextBounds(watermark + 0, 0, watermark.length + 1, bounds)
        // With left alignment, x makes the text end at the right edge, and x turns negative when
        // the text is wider than the canvas, which cuts off its start.
        val x = canvas.width - paint.measureText(watermark)
        // The baseline sits one text height above the bottom, so a 1080 px tall image with 45 px
        // bounds puts it at 1035.
        val y = canvas.height - bounds.height()

        canvas.drawText(watermark, x, y.toFloat(), paint)
        return bitmap
    } catch (e: OutOfMemoryError) {
        return null
    }
}

/**
 * Overwrites the file in place. It returns without changing anything for a null file, an
 * undecodable image, a failed watermark or a failed delete. A FileNotFoundException from opening
 * the output stream propagates to the caller.
 */
@Throws(FileNotFoundException::class)
fun saveOrientedImage(file: File?, watermark: String) {
    if (file == null) return
    val path = file.absolutePath
    val bitmap = BitmapFactory.decodeFile(path) ?: return
    val n = readExifOrientation(path)
    EventBus.log { "edit orientation=$n" }

    // EXIF 3, 6 and 8 mean the stored image must be turned 180, 90 and 270 degrees clockwise.
    // Every other value, including the mirrored ones and the 0 returned on a read failure, keeps
    // the bitmap as decoded.
    val orientedBitmap: Bitmap? = when (n) {
        3 -> rotateBitmap(bitmap, 180)
        6 -> rotateBitmap(bitmap, 90)
        8 -> rotateBitmap(bitmap, 270)
        else -> bitmap
    }

    val wBitmap = addWatermark(orientedBitmap, watermark)

    // The old file is deleted before the new stream opens, so nothing is written when delete
    // returns false.
    if (wBitmap != null && file.delete()) {
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            wBitmap!!.compress(Bitmap.CompressFormat.JPEG, 90, out)
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * Returns null for null input, and the same array for angle 0 or for bytes that cannot be decoded.
 * Otherwise it re-encodes the rotated image as JPEG at quality 100 and falls back to the original
 * bytes when compress reports failure.
 */
fun rotateJpegBytes(imageBytes: ByteArray?, angle: Int): ByteArray? {
    if (imageBytes == null) {
        return null
    }
    if (angle == 0) {
        return imageBytes
    }
    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) ?: return imageBytes
    val rotated = rotateBitmap(bitmap, angle)
    val baos = ByteArrayOutputStream()
    val result = if (rotated.compress(Bitmap.CompressFormat.JPEG, 100, baos)) {
        baos.toByteArray()
    } else {
        imageBytes
    }
    try {
        baos.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return result
}



/**
 * Returns the EXIF orientation tag, ORIENTATION_NORMAL when the tag is absent, or 0 when reading
 * throws an IOException. A null path throws at the !! and is not caught here.
 */
fun readExifOrientation(path: String?): Int {
    var orientation = 0
    try {
        orientation = ExifInterface(path!!).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
    } catch (ex: IOException) {
        if (Logger2.crashReportingEnabled) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        // also append the failure to the local log file
        val logWriter = Logger2.logWriter
        // The entry is written only when the log writer is open. Afterwards the writer is closed
        // before rotate, a BackgroundTask thread receives the writer and exception and is kept in
        // rotateThread, and the byte counter restarts at zero.
        val printWriter = logWriter.writer
        if (printWriter != null) {
            printWriter.println(
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(ex)
            )
            logWriter.close()
            logWriter.rotate()
            val thread = Thread(BackgroundTask(logWriter, ex, 0))
            logWriter.rotateThread = thread
            thread.start()
            logWriter.bytesWritten = 0L
        }
        ex.printStackTrace()
    }
    return orientation
}

/**
 * The geo text is formatted with Locale.US, so coordinates always use a dot as the decimal
 * separator, and the date uses English names. Parts are joined with no separators beyond those in
 * the string resources.
 */
fun Resources.buildPhotoCaption(user: UserProfile2): String {
    val dateFormat = SimpleDateFormat(this.getString(R.string.file_transfer_photo_date_format), Locale.ENGLISH)
    val sb = StringBuilder()
    val loc = user.location
    if (loc != null) {
        sb.append(
            String.format(
                Locale.US, this.getString(R.string.file_transfer_photo_geo_tag),
                loc.latitude, loc.longitude
            )
        )
    } else {
        sb.append(getString(R.string.file_transfer_photo_undef_location))
    }

    sb.append(dateFormat.format(Date()))
        .append(getString(R.string.file_transfer_photo_by))
        .append(user.name)

    return sb.toString()
}
