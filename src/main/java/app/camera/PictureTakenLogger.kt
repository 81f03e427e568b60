/*
 * Builds, when invoked, a log message with the taken picture's byte count.
 */
package app.camera

class PictureTakenLogger(private val data: ByteArray) : () -> Any {
    override fun invoke(): Any = "onPictureTaken: data.size: ${data.size}"
}
