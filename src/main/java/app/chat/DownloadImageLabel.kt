/*
 * Always returns the same fixed label, "downloadImage", when invoked.
 */
package app.chat

object DownloadImageLabel : () -> String {
    override fun invoke() = "downloadImage"
}
