/*
 * Builds, when invoked, a log message with the successful picture data's size.
 */
package app.camera

class PictureSuccessLogger(private val data: ByteArray) : () -> Any {
    override fun invoke(): Any = "onSuccess: data.size: ${data.size}"
}
