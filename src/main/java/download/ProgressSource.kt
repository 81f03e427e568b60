/*
 * Counts the bytes passing through and turns the running total into a percentage of the owner's
 * content length. It notifies the owner's listener only when that percentage changes.
 */
package download

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource

class ProgressSource(
        private val owner: ProgressResponseBody,
        upstream: BufferedSource,
) : ForwardingSource(upstream) {

    private var totalRead = 0L
    private var lastPercent = 0

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = super.read(sink, byteCount)
        // read() returns the number of bytes read, or -1 if this source is exhausted
        totalRead += if (bytesRead != -1L) bytesRead else 0L
        // For example, 500 of 2000 bytes gives 25, and end of stream (-1) always reports 100.
        val newPercent = if (bytesRead != -1L) (totalRead * 100 / owner.contentLength()).toInt() else 100
        // Unchanged percentages are skipped, so many small reads do not repeat the same value to
        // the listener.
        if (newPercent != lastPercent) {
            lastPercent = newPercent
            owner.onProgressDownloadListener.onProgress(newPercent)
        }
        return bytesRead
    }
}
