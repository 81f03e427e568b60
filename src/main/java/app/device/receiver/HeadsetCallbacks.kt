package app.device.receiver

import android.content.Context
import android.media.AudioManager
import logging.log

/**
 * The LED controller while a wired headset is plugged in: the headset has no LED the app can
 * drive, so colour changes and turn-off are only logged (as KirisunDeviceSupport does for M50).
 */
class HeadsetCallbacks(private val context: Context) : LedController {

    override fun setColor(color: LedColor) {
        log { "headset setColor color=$color" }
    }

    override fun turnOff() {
        log { "headset clearColor" }
    }

    @Suppress("DEPRECATION")
    override fun isOn(): Boolean =
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isWiredHeadsetOn
}
