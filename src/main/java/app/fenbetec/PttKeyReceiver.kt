/*
 * Maps standard PTT, channel and SOS key broadcasts to PttFeatures calls. Each non-null intent
 * first records, in shared companion flags, whether a static or dynamic registration received it,
 * then dispatches on the action. PTT presses are forwarded only on models outside four model
 * lists; on listed models they are just logged. SOS release needs a force extra or a matching
 * model, and any unmatched action does nothing.
 */
package app.fenbetec

import android.content.Context
import android.content.Intent
import app.device.receiver.AbstractReceiver
import app.hardware.KnobReceiverT522
import app.receiver.HardwareKeyReceiver
import device.DeviceModels
import download.EventBus
import util.Disposables
import drarenix.TeloKeyReceiver
import app.ptt6.ElmeVia as TeloHardware
import ptt.ElmeVia
import app.hardware.PttKeyReceiver.Companion.SOS_MODELS

class PttKeyReceiver(
    private val features: PttFeatures,
    internal val isStatic: Boolean
) : AbstractReceiver() {

    companion object {
        /**
         * Set by onReceive and never cleared here; volatile so readers on other threads see the
         * latest value.
         */
        @Volatile
        var staticEvent = false
        @Volatile
        var dynamicEvent = false

        val KEY_ACTIONS = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.CHANNELDOWN.down",
            "android.intent.action.CHANNELUP.down",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up"
        )
    }

    override fun actions(): Array<String> = KEY_ACTIONS

    override fun onReceive(context: Context, intent: Intent?) {
        // Logs before the null check, so null intents are still recorded.
        EventBus.log { "PttApi onReceive static=$isStatic action=${intent?.action} intent=${Disposables.intentToString(intent)}" }
        if (intent == null) return
        // Set for any action, even ones not matched below.
        if (isStatic) staticEvent = true else dynamicEvent = true
        when (intent.action) {
            "android.intent.action.PTT.down" -> {
                EventBus.log { "pttOn" }
                // A match on any of the four model lists leaves PTT down unforwarded, with only
                // the log.
                if (DeviceModels.matchesAny(TeloKeyReceiver.deviceModels) ||
                    DeviceModels.matchesAny(TeloHardware.supportedDevices) ||
                    DeviceModels.matchesAny(KnobReceiverT522.T522_MODELS) ||
                    DeviceModels.matchesAny(SOS_MODELS)) {
                    EventBus.logApi { "api pttOn event is handled at Telo TE300K receiver" }
                } else {
                    features.pttDown()
                    return
                }
            }
            "android.intent.action.PTT.up" -> {
                EventBus.log { "pttOff" }
                if (DeviceModels.matchesAny(TeloKeyReceiver.deviceModels) ||
                    DeviceModels.matchesAny(TeloHardware.supportedDevices) ||
                    DeviceModels.matchesAny(KnobReceiverT522.T522_MODELS) ||
                    DeviceModels.matchesAny(SOS_MODELS)) {
                    EventBus.logApi { "api pttOff event is handled at Telo TE300K receiver" }
                } else {
                    features.pttUp()
                    return
                }
            }
            "android.intent.action.CHANNELDOWN.down" -> {
                // CHANNELDOWN maps to nextChannel, and CHANNELUP below maps to previousChannel.
                features.nextChannel()
                return
            }
            "android.intent.action.CHANNELUP.down" -> {
                features.previousChannel()
                return
            }
            "android.intent.action.SOS.down" -> {
                // Relies on the default argument of true.
                features.setSosActive()
                return
            }
            "android.intent.action.SOS.up" -> {
                // A true force extra releases SOS on every model; a missing extra reads as false.
                if (intent.getBooleanExtra("force", false)) {
                    features.forceSosUp()
                    return
                }
                // Without force, only T320 or models in the two lists release SOS; other models
                // ignore the release.
                if (DeviceModels.matchesModel("T320") ||
                    DeviceModels.matchesAny(HardwareKeyReceiver.sosActions) ||
                    DeviceModels.matchesAny(ElmeVia.DEVICES)) {
                    features.sosUp()
                    return
                }
            }
        }
    }
}
