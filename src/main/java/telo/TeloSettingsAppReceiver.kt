package telo

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import logging.log

/**
 * The receiver of the Telo 300K settings app's broadcasts, handing them to the PTT features.
 * The settings app's broadcast actions are not known here, so it registers for none and a
 * broadcast that reaches it anyway is only logged.
 */
class TeloSettingsAppReceiver(private val features: PttFeatures) : AbstractReceiver() {

    override fun actions(): Array<String> = emptyArray()

    override fun onReceive(context: Context, intent: Intent?) {
        log { "TeloSettingsApp onReceive action=${intent?.action}" }
    }
}
