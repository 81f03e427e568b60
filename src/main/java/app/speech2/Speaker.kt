/*
 * Contract for speech output: initialize with an Android Context, then speak text.
 */
package app.speech2

import android.content.Context

interface Speaker {
    fun initialize(context: Context)
    fun speak(message: String)
}
