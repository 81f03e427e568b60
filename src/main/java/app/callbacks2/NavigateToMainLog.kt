/*
 * Builds a debug line reporting whether the current device model appears in any of four key or
 * knob receiver model lists, checked on every invocation.
 */
package app.callbacks2

import app.hardware.KnobReceiverT522
import app.hardware2.KnobReceiver
import drarenix.TeloKeyReceiver
import device.DeviceModels
import app.hardware.PttKeyReceiver as SosKeyReceiver

object NavigateToMainLog : () -> String {
    override fun invoke(): String {
        // The || chain stops at the first list that matches, so the result is false only when the
        // model is in none of the four lists.
        val hasUndefinedScreen = DeviceModels.isCurrentDevice(TeloKeyReceiver.deviceModels)
            || DeviceModels.isCurrentDevice(KnobReceiver.SUPPORTED_MODELS)
            || DeviceModels.isCurrentDevice(KnobReceiverT522.T522_MODELS)
            || DeviceModels.isCurrentDevice(SosKeyReceiver.SOS_MODELS)
        return "navigateToMainActivity hasUndefinedScreen=$hasUndefinedScreen"
    }
}
