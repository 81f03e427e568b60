/*
 * Stopping sound posts a "stopSound" label to EventBus, then calls setDelayed and setBluetooth
 * with false on the SoundControl, in that order.
 */
package app.speech2

import app.audio2.SoundControl
import download.EventBus

class SoundController(val audioManager: SoundControl) {

    object StopSoundSupplier : () -> String {
        override fun invoke(): String = "stopSound"
    }

    fun stopSound() {
        EventBus.post(StopSoundSupplier)
        audioManager.setDelayed(false, 7)
        audioManager.setBluetooth(false)
    }
}
