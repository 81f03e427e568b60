/*
 * Fixed log line marking the end of pausing sounds.
 */
package app.audio2

object PauseSoundsEndLog : Function0<String> {
    override fun invoke(): String = "<=pauseSounds"
}
