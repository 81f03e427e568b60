/*
 * A capture source that is configured, started, stopped, queried and read as 16-bit samples.
 */
package app.playback

interface AudioInputSource {
    fun configure(audioSource: Int, sampleRate: Int, wiredHeadset: Boolean)
    fun getState(): Int
    fun isKeepOpen(): Boolean
    fun read(buffer: ShortArray?, size: Int): Int
    fun start()
    fun stop()
}
