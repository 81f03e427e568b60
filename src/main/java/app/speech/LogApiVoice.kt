/*
 * Lazily builds a log line from the device API level and the current TTS voice locale.
 */
package app.speech

import android.os.Build

data class LogApiVoice(private val manager: TtsManager) : () -> String {
    override fun invoke() = buildString {
        append("API ${Build.VERSION.SDK_INT} ")
        append(manager.tts!!.voice.locale)
    }
}
