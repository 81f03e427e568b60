/*
 * Copies a bundled archive from the app assets into the app's private files directory and returns
 * absolute paths to files stored there. readText copies the archive only when hasFile reports it
 * missing, then resolves its path. resolvePath throws NoSuchFileException if the copy failed and
 * left no file. writeStream runs the same copy routine for any stream. Failures go to EventBus.w
 * as function objects that build the log text when invoked.
 */
package app.errors

import android.content.Context
import app.indoor3.FileStore
import download.EventBus
import kotlin.io.NoSuchFileException
import kotlin.jvm.internal.Lambda
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class AssetFileProvider(
    ctx: Context,
) : FileStore {
    private val filesDir = ctx.filesDir.toString()
    private val assets = ctx.assets

    override fun resolvePath(fileName: String): String {
        // A blank name returns an empty string without touching the filesystem.
        return if (fileName.isBlank()) {
            ""
        } else {
            File(filesDir, fileName).let { file ->
                if (!file.exists()) {
                    throw NoSuchFileException(file)
                }

                file.absolutePath
            }
        }
    }

    override fun readText(): String {
        if (!hasFile("DeepMap.zip"))
            writeStreamIntoFile("DeepMap.zip", assets.open("DeepMap.zip"))

        return resolvePath("DeepMap.zip")
    }

    override fun hasFile(fileName: String): Boolean {
        return try {
            File(filesDir, fileName).exists()
        } catch (ex: SecurityException) {
            EventBus.w(FileExistsErrorLog(ex))
            false
        }
    }

    // Copies the stream into the files directory; the input stream is always closed
    private fun writeStreamIntoFile(s: String?, stream: InputStream): Long {
        return try {
            val file = File(filesDir, s)
            // Deleting first and then creating the file replaces any earlier copy instead of
            // writing into it.
            file.delete()
            file.createNewFile()

            FileOutputStream(file).use { out ->
                val buffer = ByteArray(4096)
                var size: Long = 0

                var read = stream.read(buffer)
                // read returns -1 at the end of the stream, so the loop stops there; reads of zero
                // bytes add nothing.
                while (read >= 0) {
                    out.write(buffer, 0, read)
                    size += read.toLong()

                    read = stream.read(buffer)
                }

                size
            }
        } catch (ex: IOException) {
            EventBus.w(WriteErrorLog(ex))
            // Removes the partly written file so that a later hasFile check does not treat it as
            // complete; 0 is returned as the byte count.
            File(filesDir, s).delete()
            0L
        } finally {
            stream.close()
        }
    }

    override fun writeStream(inputStream: InputStream, fileName: String): Long {
        return writeStreamIntoFile(fileName, inputStream)
    }

    class WriteErrorLog(
        private val exception: IOException,
    ) : Lambda<String>(0), Function0<String> {
        override fun invoke(): String {
            return "writeStreamIntoFile: ${exception.message}"
        }
    }

    class FileExistsErrorLog(
        private val exception: SecurityException,
    ) : Lambda<String>(0), Function0<String> {
        override fun invoke(): String {
            return "isFileObjectExist: ${exception.message}"
        }
    }
}
