package com.norvivex.flex.service.hardware.api

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.device.receiver.ElmeVia
import app.fenbetec.PttFeatures
import app.fenbetec.PttKeyReceiver
import app.util.describe
import hardware.HardwareModels
import device.DeviceModels
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import logging.log

/**
 * Manifest-declared PTT receiver that passes intents on to a ElmeVia, except on the models
 * listed in unstableDevice.
 */
class NorvivexApiBroadcastReceiverWrapper : BroadcastReceiver(), KoinComponent {

    private val devicePttFeatures: PttFeatures by inject()
    /**
     * Built on first use, so on ignored models the delegate and its injected PttFeatures are never
     * created.
     */
    private val receiverDelegate: ElmeVia by lazy { ElmeVia(PttKeyReceiver(devicePttFeatures, true), true) }

    // Models on which this manifest-declared receiver gets its intents unreliably
    private val unstableDevice = DeviceModels.isDeviceModel(arrayOf("T780"))
        || DeviceModels.isDeviceModel(HardwareModels.MODELS)

    override fun onReceive(context: Context, intent: Intent?) {
        log { "api onReceive action=${intent?.action} intent=${intent.describe()}" }
        // A null intent is logged above, then dropped before the delegate.
        intent ?: return
        if (unstableDevice) {
            log { "<=api ignore for ${Build.MODEL}, this intent is received unstable, it declared in manifest" }
            return
        }
        receiverDelegate.onReceive(context, intent)
    }
}
