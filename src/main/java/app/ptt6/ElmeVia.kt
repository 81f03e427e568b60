/*
 * Handles the START_PTT broadcast on the listed devices. When push-to-talk is disabled it starts
 * the app, and otherwise it opens the binary screen.
 */
package app.ptt6

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import device.DeviceModels
import logging.log

class ElmeVia(
    private val actions: PttActions,
    private val isPttEnabled: () -> Boolean
) : AbstractReceiver() {

    init {
        log { "init" }
    }

    @Suppress("SpellCheckingInspection")
    override fun onReceive(context: Context, intent: Intent?) {
        log { "Telo onReceive action=${intent?.action} context=$context" }
        when (intent?.action) {
            "com.android.action.START_PTT" -> {
                // Goes ahead only when DeviceModels.isSupported accepts the supportedDevices list.
                if (context != null && DeviceModels.isSupported(supportedDevices)) {
                    log { "Telo onReceive ${isPttEnabled()}" }
                    // isPttEnabled is called a second time here rather than reused from the log
                    // line, so the branch follows this later reading.
                    if (!isPttEnabled()) {
                        log { "startApp" }
                        actions.startApp(context)
                    } else {
                        log { "openBinaryScreen" }
                        actions.openBinaryScreen(context)
                    }
                }
            }
        }
    }

    override fun actions(): Array<String> = arrayOf(
        "com.android.action.START_PTT",
    )

    companion object {
        @JvmField
        val supportedDevices = arrayOf(
            "TELO_TE300",
            "TELO_TE300K",
        )
    }
}
