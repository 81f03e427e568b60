/*
 * Supplies a log text describing the thumbnail state of an image item at bind time. It shows the
 * download flags and whether the thumbnail and media files exist on disk.
 */
package app.chat

class ThumbnailBindLog(private val item: ChatMessage.Image) : () -> Any {

    override fun invoke(): Any =
            buildString {
                append("bindThumbnail: isDownloaded=")
                append(item.isDownloaded)
                append(", isDownloading=")
                append(item.isDownloading)
                append(", thumbnail?.exists()=")
                // The existence checks run when the text is built. A null file prints "null"
                // rather than false.
                append(item.thumbnail?.exists())
                append(", mediaFile?.exits()=")
                append(item.mediaFile?.exists())
            }
}
