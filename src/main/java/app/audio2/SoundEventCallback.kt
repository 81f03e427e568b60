/*
 * Single-method listener, so a lambda can implement onSoundConfigured.
 */
package app.audio2

import listeners.BaseListener

fun interface SoundEventCallback : BaseListener {
    fun onSoundConfigured(stream: Int, muted: Boolean, paused: Int, isNull: Boolean)
}
