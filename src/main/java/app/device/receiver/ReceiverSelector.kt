/*
 * Chooses the broadcast receivers that handle hardware keys on the running device. selectDevice
 * tests the device against model lists in a fixed order. It returns the first matching receiver
 * wrapped in ElmeVia, or null, and isAvailable is simply whether such a match exists.
 * selectReceivers returns the receivers that are not chosen by model, also wrapped in ElmeVia.
 * Both methods first require getFeatures() to be non-null and pass that object into every receiver
 * they build, so each call constructs fresh instances.
 */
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
import app.hardware.TmKeyReceiver
import app.hardware2.KnobReceiver
import app.hardware2.KirisunHardwareReceiver
import app.hardware2.SecondaryKeyHandler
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
import app.ptt.PttButtonReceiver as ButtonCallbackReceiver
import app.crash2.SonimKeyReceiver
import app.headset.WiredHeadsetReceiver
import app.symbol.SymbolButtonReceiver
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
 * useHWIntents and isHWIntentSos are kept as functions and handed on to WiredHeadsetReceiver.
 * featuresFacade is optional, and only the TeloKeyReceiver branch depends on it.
 */
internal class ReceiverSelector(features: PttFeatures,
                                private val featuresFacade: ChannelApi?,
                                private val useHWIntents: () -> Boolean,
                                private val isHWIntentSos: () -> Boolean) : FeaturesHolder(features), Availability {
    init {
        // Logged once per instance, so later selectByModel lines can be read against the device
        // they ran on.
        log { "device=${Build.MANUFACTURER} model='${Build.MODEL}'" }
    }

    /**
     * Runs the full selection, so it builds and logs a receiver just to test for one. When
     * features is null it throws rather than returning false.
     */
    override fun isAvailable(): Boolean = selectDevice() != null

    /**
     * Evaluates the when branches top to bottom and keeps the first whose condition holds. A model
     * listed for two receivers therefore gets the earlier one, and moving a branch changes which
     * receiver such devices get. Each call builds a new receiver, and nothing is cached.
     */
    fun selectDevice(): BroadcastReceiverHandler? {
        // Throws IllegalStateException when features is null; the getFeatures()!! calls below rely on
        // this check.
        checkNotNull(getFeatures()) { "WeakReference has no strong reference" }
        // Declared as AbstractReceiver?, so every branch must yield an AbstractReceiver subclass
        // or null.
        val receiver: AbstractReceiver? =
                when {
                    DeviceModels.matches(JalderenHotkeyReceiver.deviceModels) -> JalderenHotkeyReceiver(getFeatures()!!)
                    DeviceModels.matches(JalderenKeyReceiver.deviceModels) -> JalderenKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(HotkeyReceiver.deviceNames) -> HotkeyReceiver(getFeatures()!!)
                    DeviceModels.matches(KeyReceiver.ptt_models) -> KeyReceiver(getFeatures()!!)
                    DeviceModels.matches(FunctionKeyReceiver.supportedModels) -> FunctionKeyReceiver(getFeatures()!!)
                    // Uses matchesAny rather than matches, as do the T196, side-button and TE590P
                    // branches. Keep the same matcher when editing one of these lists.
                    DeviceModels.matchesAny(PttButtonReceiver.deviceModels) -> PttButtonReceiver(getFeatures()!!)
                    DeviceModels.matches(PttKeyReceiver.deviceModels) -> PttKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(SosKeyReceiver.deviceModels) -> SosKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(KeyEventReceiver.ledModels) -> KeyEventReceiver(getFeatures()!!)
                    DeviceModels.matches(PncKeyHandler.MODELS_PNC380) -> PncKeyHandler(getFeatures()!!)
                    DeviceModels.matches(PdcKeyHandler.PDC550_MODELS) -> PdcKeyHandler(getFeatures()!!)
                    // The condition checks HyteraManager's list, but the branch builds
                    // IntentKeyReceiver.
                    DeviceModels.matches(HyteraManager.MODEL_LIST) -> IntentKeyReceiver(getFeatures()!!)
                    // Fully qualified to tell it apart from the imported app.ptt2.PttKeyReceiver
                    // tested a few branches earlier.
                    DeviceModels.matches(app.hardware.PttKeyReceiver.SOS_MODELS) -> app.hardware.PttKeyReceiver(
                        getFeatures()!!)
                    DeviceModels.matches(CameraKeyReceiver.CAMERA_MODELS) -> CameraKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(KnobReceiverSoten.SOTEN_MODELS) -> KnobReceiverSoten(getFeatures()!!)
                    DeviceModels.matchesAny(KnobReceiverT196.T196_MODELS) -> KnobReceiverT196(getFeatures()!!)
                    DeviceModels.matches(ElmeViaT320.T320_MODELS) -> ElmeViaT320(getFeatures()!!)
                    DeviceModels.matches(KnobReceiverT522.T522_MODELS) -> KnobReceiverT522(getFeatures()!!)
                    DeviceModels.matches(KnobReceiverT529.T529_MODELS) -> KnobReceiverT529(getFeatures()!!)
                    DeviceModels.matches(KeyReceiverT520.T520_MODELS) -> KeyReceiverT520(getFeatures()!!)
                    DeviceModels.matches(ExtraKeyReceiver.deviceModels) -> ExtraKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(TmKeyReceiver.deviceModels) -> TmKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(KnobReceiver.SUPPORTED_MODELS) -> KnobReceiver(getFeatures()!!)
                    // Matches on KirisunHardwareReceiver's list but obtains its receiver from
                    // SecondaryKeyHandler.getInstance instead of a constructor.
                    DeviceModels.matches(KirisunHardwareReceiver.MODELS) -> SecondaryKeyHandler.getInstance(getFeatures()!!)
                    DeviceModels.matches(HardwareKeyReceiver.sosActions) -> HardwareKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(ModelReceiverL.models) -> ModelReceiverL(getFeatures()!!)
                    // Fully qualified to keep it apart from this package's ElmeVia, which
                    // wraps the result below.
                    DeviceModels.matches(ptt2.ElmeVia.deviceModels) -> ptt2.ElmeVia(
                        getFeatures()!!)
                    DeviceModels.matches(DeviceKeyReceiver.devices) -> DeviceKeyReceiver(getFeatures()!!)
                    // Fully qualified to tell it apart from the imported
                    // app.indicator.KeyEventReceiver tested earlier.
                    DeviceModels.matches(app.ptt.keys.KeyEventReceiver.devices) -> app.ptt.keys.KeyEventReceiver(
                        getFeatures()!!)
                    DeviceModels.matches(SosChannelReceiver.modelNames) -> SosChannelReceiver(getFeatures()!!)
                    DeviceModels.matches(PttOnlyReceiver.modelNames) -> PttOnlyReceiver(getFeatures()!!)
                    // Fully qualified because the SosKeyReceiver imported and checked earlier is
                    // the app.ptt2 one.
                    DeviceModels.matches(app.ptt.keys.SosKeyReceiver.modelNames) -> app.ptt.keys.SosKeyReceiver(
                        getFeatures()!!)
                    DeviceModels.matches(CustomKeyReceiver.channelActions) -> CustomKeyReceiver(getFeatures()!!)
                    // The only branch that reads Build.MANUFACTURER directly. It matches RugGear
                    // by name, or any manufacturer starting with isafe in any letter case, e.g.
                    // iSafe or ISAFE.
                    DeviceModels.matchesName("RugGear")
                        || Build.MANUFACTURER.startsWith("isafe", ignoreCase = true) -> app.ptt.keys.ElmeVia(
                        getFeatures()!!)
                    // Matches against SideButtonService's model list but builds
                    // SamsungLicenseReceiver.
                    DeviceModels.matchesAny(SideButtonService.supportedModels) -> SamsungLicenseReceiver(getFeatures()!!)
                    DeviceModels.matches(KodiakKeyReceiver.deviceModels) -> KodiakKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(RotaryKeyReceiver.deviceModels) -> RotaryKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(TalkpodKeyReceiver.models) -> TalkpodKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(ButtonKeyReceiver.models) -> ButtonKeyReceiver(getFeatures()!!)
                    DeviceModels.matches(TeloTe100Receiver.models) -> TeloTe100Receiver(getFeatures()!!)
                    DeviceModels.matches(TeloM5Receiver.models) -> TeloM5Receiver(getFeatures()!!)
                    // TE590P is tested before TE590, so a device in both lists gets
                    // TeloTe590pReceiver.
                    DeviceModels.matchesAny(TeloTe590pReceiver.models) -> TeloTe590pReceiver(getFeatures()!!)
                    DeviceModels.matches(TeloTe590Receiver.models) -> TeloTe590Receiver(getFeatures()!!)
                    DeviceModels.matches(TeloTe580Receiver.models) -> TeloTe580Receiver(getFeatures()!!)
                    DeviceModels.matches(TeloTe390Receiver.models) -> TeloTe390Receiver(getFeatures()!!)
                    // Only this receiver gets featuresFacade.
                    DeviceModels.matches(TeloKeyReceiver.deviceModels) && featuresFacade != null -> TeloKeyReceiver(getFeatures()!!, featuresFacade)
                    // ptt.ElmeVia sits in another package and differs from the ElmeVia
                    // used as the wrapper.
                    DeviceModels.matches(ptt.ElmeVia.DEVICES) -> ptt.ElmeVia(getFeatures()!!)
                    // When featuresFacade is null, a TeloKeyReceiver model skips that branch and
                    // falls through to this and the following ones. It ends in null if none of
                    // them holds.
                    DeviceModels.matches(PttSosHotkeyReceiver.TAGS) -> PttSosHotkeyReceiver(getFeatures()!!)
                    DeviceModels.matches(HelpHotkeyReceiver.TAGS) -> HelpHotkeyReceiver(getFeatures()!!)
                    else -> null
                }
        // Always wrapped in this package's ElmeVia, the type RegisterReceiversLog and
        // UnregisterReceiversLog cast to.
        return if (receiver != null) {
            // Logs the inner receiver's class, not the wrapper's.
            log { "selectByModel ${(receiver.javaClass.simpleName)}" }
            // The same false argument is used for every wrapper built here and in selectReceivers.
            ElmeVia(receiver, false)
        } else {
            // A null here is what makes isAvailable return false.
            log { "selectByModel null" }
            null
        }
    }

    /**
     * Returns an empty list when skipHardwareKey is true. Otherwise it returns four ElmeVia
     * wrappers in fixed order: button callback, Sonim, wired headset, Symbol. Like selectDevice,
     * it throws IllegalStateException when features is null, even if the list would be empty.
     */
    fun selectReceivers(skipHardwareKey: Boolean): List<BroadcastReceiverHandler> {
        checkNotNull(getFeatures()) { "WeakReference has no strong reference" }
        // The empty list is typed List<ElmeVia> so both branches share the element type whose
        // actionSource the log below reads.
        return (if (skipHardwareKey) {
                listOf<ElmeVia>()
            } else {
                // WiredHeadsetReceiver alone also gets the two lambdas, passed as functions rather
                // than their current values.
                listOf(
                        ElmeVia(ButtonCallbackReceiver(getFeatures()!!), false),
                        ElmeVia(SonimKeyReceiver(getFeatures()!!), false),
                        ElmeVia(WiredHeadsetReceiver(getFeatures()!!, useHWIntents, isHWIntentSos), false),
                        ElmeVia(SymbolButtonReceiver(getFeatures()!!), false))
            }).also { result ->
                log { "selectWithoutModel ${result.map { it.actionSource.javaClass.simpleName }.joinToString()}" }
            }
    }
}
