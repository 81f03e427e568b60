/*
 * A source of 16-bit samples that reports whether it is active.
 */
package app.playback

interface PcmReader {
    fun isActive(): Boolean
    fun read(buffer: ShortArray, size: Int): Int
}
