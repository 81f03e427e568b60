/*
 * Media session callback that forwards each button intent to the registrar's current
 * mediaButtonReceiver, with handling chosen by the source fixed at construction.
 */
package app.audio

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import logging.log
import util.describeIntent

internal class MediaSessionCallback(
    private val source: MediaButtonSource,
    private val controller: MediaButtonRegistrar,
    private val context: Context
) : MediaSessionCompat.Callback() {

    override fun onMediaButtonEvent(intent: Intent): Boolean {
        log { "registerMediaButtonReceiver callback source=$source intent=${describeIntent(intent)} null=${controller.mediaButtonReceiver == null}" }
        // HEADSET always reports the event as handled, even when no HardwareMediaButtonReceiver is
        // set; RSM returns the receiver's own result, or false when the field is null or of
        // another type.
        return when (source) {
            MediaButtonSource.HEADSET -> {
                (controller.mediaButtonReceiver as? HardwareMediaButtonReceiver)
                    ?.onReceive(context, intent)
                true
            }

            MediaButtonSource.RSM -> {
                (controller.mediaButtonReceiver as? HardwareKeyReceiver)
                    ?.onReceiveForResult(intent)
                    ?: false
            }
        }
    }
}
