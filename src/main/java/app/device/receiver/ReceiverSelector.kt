package app.device.receiver

import android.os.Build
import app.fenbetec.ChannelApi
import app.fenbetec.PttFeatures
import app.jalderen.JalderenHotkeyReceiver
import app.jalderen.JalderenKeyReceiver
import app.hotkey2.HotkeyReceiver
import app.keys3.KeyReceiver
import app.keyevent.FunctionKeyReceiver
import elmevia.PttButtonReceiver
import app.ptt2.PttKeyReceiver
import app.ptt2.SosKeyReceiver
import app.indicator.KeyEventReceiver
import app.keys.PncKeyHandler
import app.keys.PdcKeyHandler
import app.keys.HyteraManager
import app.keys.IntentKeyReceiver
import app.hardware.CameraKeyReceiver
import app.hardware.KnobReceiverSoten
import app.hardware.KnobReceiverT196
import app.hardware.ElmeViaT320
import app.hardware.KnobReceiverT522
import app.hardware.KnobReceiverT529
import app.hardware.KeyReceiverT520
import app.hardware.ExtraKeyReceiver
import app.hardware.PttKeyReceiver2
import app.models.ModelReceiverG
import app.models.ModelReceiverD
import app.modelreceiver.ModelReceiverL
import app.receiver.HardwareKeyReceiver
import app.ptt.keys.DeviceKeyReceiver
import app.ptt.keys.SosChannelReceiver
import app.ptt.keys.PttOnlyReceiver
import app.ptt.keys.CustomKeyReceiver
import app.samsung.SamsungLicenseReceiver
import app.samsung.SideButtonService
import app.galrolix.KodiakKeyReceiver
import app.galrolix.RotaryKeyReceiver
import app.hotkey.PttSosHotkeyReceiver
import app.hotkey.HelpHotkeyReceiver
import app.buttons.ButtonCallbackReceiver
import app.crash2.SonimKeyReceiver
import app.headset.WiredHeadsetReceiver
import app.features.FeaturesReceiver
import device.DeviceModels
import logging.log
import device.keys.TalkpodKeyReceiver
import device.keys.ButtonKeyReceiver
import galrolix.TeloM5Receiver
import galrolix.TeloTe100Receiver
import galrolix.TeloTe390Receiver
import galrolix.TeloTe580Receiver
import galrolix.TeloTe590Receiver
import galrolix.TeloTe590pReceiver
import drarenix.TeloKeyReceiver

/**
 * Chooses the key receivers for the running device. features can become null, so both select
 * methods check it first.
 */
internal class ReceiverSelector(features: PttFeatures,
                                private val featuresFacade: ChannelApi?,
                                private val useHWIntents: () -> Boolean,
                                private val isHWIntentSos: () -> Boolean) : FeaturesHolder(features), Availability {
    init {
        // Manufacturer and model are logged once per instance to trace which branch was chosen.
        log { "device=${Build.MANUFACTURER} model='${Build.MODEL}'" }
    }

    /**
     * Runs the full selection on every read, building and discarding a receiver each time.
     */
    override val isAvailable: Boolean
        get() = selectDevice() != null

    fun selectDevice(): BroadcastReceiverHandler? {
        // Throws IllegalStateException when features is null; the features!! calls below rely on
        // this check.
        checkNotNull(features) { "WeakReference has no strong reference" }
        val receiver: AbstractReceiver? =
                when {
                    DeviceModels.matches(JalderenHotkeyReceiver.deviceModels) -> JalderenHotkeyReceiver(features!!)
                    DeviceModels.matches(JalderenKeyReceiver.deviceModels) -> JalderenKeyReceiver(features!!)
                    DeviceModels.matches(HotkeyReceiver.deviceNames) -> HotkeyReceiver(features!!)
                    DeviceModels.matches(KeyReceiver.ptt_models) -> KeyReceiver(features!!)
                    DeviceModels.matches(FunctionKeyReceiver.supportedModels) -> FunctionKeyReceiver(features!!)
                    DeviceModels.matchesAny(PttButtonReceiver.deviceModels) -> PttButtonReceiver(features!!)
                    DeviceModels.matches(PttKeyReceiver.deviceModels) -> PttKeyReceiver(features!!)
                    DeviceModels.matches(SosKeyReceiver.deviceModels) -> SosKeyReceiver(features!!)
                    DeviceModels.matches(KeyEventReceiver.ledModels) -> KeyEventReceiver(features!!)
                    DeviceModels.matches(PncKeyHandler.MODELS_PNC380) -> PncKeyHandler(features!!)
                    DeviceModels.matches(PdcKeyHandler.PDC550_MODELS) -> PdcKeyHandler(features!!)
                    // The model list comes from HyteraManager while the receiver built is
                    // IntentKeyReceiver.
                    DeviceModels.matches(HyteraManager.MODEL_LIST) -> IntentKeyReceiver(features!!)
                    // Fully qualified because the imported PttKeyReceiver is the one from
                    // app.pttkey.
                    DeviceModels.matches(app.hardware.PttKeyReceiver.SOS_MODELS) -> app.hardware.PttKeyReceiver(
                        features!!)
                    DeviceModels.matches(CameraKeyReceiver.CAMERA_MODELS) -> CameraKeyReceiver(features!!)
                    DeviceModels.matches(KnobReceiverSoten.SOTEN_MODELS) -> KnobReceiverSoten(features!!)
                    DeviceModels.matchesAny(KnobReceiverT196.T196_MODELS) -> KnobReceiverT196(features!!)
                    DeviceModels.matches(ElmeViaT320.T320_MODELS) -> ElmeViaT320(features!!)
                    DeviceModels.matches(KnobReceiverT522.T522_MODELS) -> KnobReceiverT522(features!!)
                    DeviceModels.matches(KnobReceiverT529.T529_MODELS) -> KnobReceiverT529(features!!)
                    DeviceModels.matches(KeyReceiverT520.T520_MODELS) -> KeyReceiverT520(features!!)
                    DeviceModels.matches(ExtraKeyReceiver.deviceModels) -> ExtraKeyReceiver(features!!)
                    DeviceModels.matches(PttKeyReceiver2.deviceModels) -> PttKeyReceiver2(features!!)
                    DeviceModels.matches(ModelReceiverG.models) -> ModelReceiverG(features!!)
                    DeviceModels.matches(ModelReceiverD.models) -> ModelReceiverD(features!!)
                    DeviceModels.matches(HardwareKeyReceiver.sosActions) -> HardwareKeyReceiver(features!!)
                    DeviceModels.matches(ModelReceiverL.models) -> ModelReceiverL(features!!)
                    // Fully qualified to keep it apart from this package's ElmeVia, which
                    // wraps the result below.
                    DeviceModels.matches(app.pttdevice.ElmeVia.deviceModels) -> app.pttdevice.ElmeVia(
                        features!!)
                    DeviceModels.matches(DeviceKeyReceiver.devices) -> DeviceKeyReceiver(features!!)
                    // Fully qualified because the imported KeyEventReceiver is the one from
                    // app.led.
                    DeviceModels.matches(app.ptt.keys.KeyEventReceiver.devices) -> app.ptt.keys.KeyEventReceiver(
                        features!!)
                    DeviceModels.matches(SosChannelReceiver.modelNames) -> SosChannelReceiver(features!!)
                    DeviceModels.matches(PttOnlyReceiver.modelNames) -> PttOnlyReceiver(features!!)
                    // Fully qualified because the imported SosKeyReceiver is the one from
                    // app.pttkey.
                    DeviceModels.matches(app.ptt.keys.SosKeyReceiver.modelNames) -> app.ptt.keys.SosKeyReceiver(
                        features!!)
                    DeviceModels.matches(CustomKeyReceiver.channelActions) -> CustomKeyReceiver(features!!)
                    // Matches by name or by manufacturer prefix, ignoring case, rather than by a
                    // model list.
                    DeviceModels.matchesName("RugGear")
                        || Build.MANUFACTURER.startsWith("isafe", ignoreCase = true) -> app.ptt.keys.ElmeVia(
                        features!!)
                    DeviceModels.matchesAny(SideButtonService.supportedModels) -> SamsungLicenseReceiver(features!!)
                    DeviceModels.matches(KodiakKeyReceiver.deviceModels) -> KodiakKeyReceiver(features!!)
                    DeviceModels.matches(RotaryKeyReceiver.deviceModels) -> RotaryKeyReceiver(features!!)
                    DeviceModels.matches(TalkpodKeyReceiver.models) -> TalkpodKeyReceiver(features!!)
                    DeviceModels.matches(ButtonKeyReceiver.models) -> ButtonKeyReceiver(features!!)
                    DeviceModels.matches(TeloTe100Receiver.models) -> TeloTe100Receiver(features!!)
                    DeviceModels.matches(TeloM5Receiver.models) -> TeloM5Receiver(features!!)
                    DeviceModels.matchesAny(TeloTe590pReceiver.models) -> TeloTe590pReceiver(features!!)
                    DeviceModels.matches(TeloTe590Receiver.models) -> TeloTe590Receiver(features!!)
                    DeviceModels.matches(TeloTe580Receiver.models) -> TeloTe580Receiver(features!!)
                    DeviceModels.matches(TeloTe390Receiver.models) -> TeloTe390Receiver(features!!)
                    // Only this receiver gets featuresFacade, which may be null here.
                    DeviceModels.matches(TeloKeyReceiver.deviceModels) -> TeloKeyReceiver(features!!, featuresFacade)
                    // ptt.ElmeVia sits in another package and differs from the ElmeVia
                    // used as the wrapper.
                    DeviceModels.matches(ptt.ElmeVia.DEVICES) -> ptt.ElmeVia(features!!)
                    DeviceModels.matches(PttSosHotkeyReceiver.TAGS) -> PttSosHotkeyReceiver(features!!)
                    DeviceModels.matches(HelpHotkeyReceiver.TAGS) -> HelpHotkeyReceiver(features!!)
                    else -> null
                }
        // Always wrapped in this package's ElmeVia, the type RegisterReceiversLog and
        // UnregisterReceiversLog cast to.
        return if (receiver != null) {
            log { "selectByModel ${(receiver.javaClass.simpleName)}" }
            ElmeVia(receiver, false)
        } else {
            log { "selectByModel null" }
            null
        }
    }

    /**
     * With skipHardwareKey true the result is empty; otherwise the same four receivers are
     * returned on every device, whatever selectDevice picks.
     */
    fun selectReceivers(skipHardwareKey: Boolean): List<BroadcastReceiverHandler> {
        checkNotNull(features) { "WeakReference has no strong reference" }
        return (if (skipHardwareKey) {
                listOf<ElmeVia>()
            } else {
                // useHWIntents and isHWIntentSos are passed as functions, so WiredHeadsetReceiver
                // can read them when it needs them.
                listOf(
                        ElmeVia(ButtonCallbackReceiver(features!!), false),
                        ElmeVia(SonimKeyReceiver(features!!), false),
                        ElmeVia(WiredHeadsetReceiver(features!!, useHWIntents, isHWIntentSos), false),
                        ElmeVia(FeaturesReceiver(features!!), false))
            }).also { result ->
                log { "selectWithoutModel ${result.map { it.actionSource.javaClass.simpleName }.joinToString()}" }
            }
    }
}
