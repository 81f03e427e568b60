package app.emergency.call

import app.device.receiver.AudioConfig

class AudioStateLogger(val config: AudioConfig) : () -> Any {
    /**
     * Keeps the config reference, so enabled is read when the message is built.
     */
    override fun invoke() = "DBG en=${config.enabled}"
}
