package app.device.receiver

import app.fenbetec.PttFeatures
import app.input.KeyEventListener
import broadcast.KeyHandlerHolder
import button.ButtonKeyHandler
import device.isEnabled
import device.isModel
import download.EventBus
import hotkey.HotkeyKeyHandler
import app.hotkey2.HotkeyReceiver
import imp.ImpKeyHandler
import keyevent.KeyEventHandler
import app.galmerio.GalmerioKeyHandler
import app.keys.PdcKeyHandler
import app.keys.PncKeyHandler
import app.keys.PncKeyHandlerProvider
import app.keyboard.KeyHandlerSingleton
import registry.KeyHandlerRegistry
import secondary.SecondaryKeyHandler
import secondary.SecondaryKeyReceiver
import app.galrolix.UnidenKeyHandler
import java.lang.ref.WeakReference

class ModelReceiverSelector(featuresFacade: PttFeatures) : KeyHandlerProvider {

    private val featuresRef = WeakReference(featuresFacade)

    fun getFeatures(): PttFeatures? {
        return featuresRef.get()
    }

    override fun getHandlers(hasBroadcastReceiver: Boolean): List<KeyHandler> {
        EventBus.log {
            "selectReceiversWithoutModel hasBroadcastReceiver=$hasBroadcastReceiver"
        }
        return if (hasBroadcastReceiver) {
            EventBus.singleton(KeyHandlerHolder.PROVIDER.get(getFeatures()!!))
        } else EventBus.toList(
            KeyHandlerSingleton.factory.getInstance(getFeatures()!!),
            KeyHandlerRegistry.factory.get(getFeatures()!!),
            KeyEventHandler(getFeatures()!!),
            GalmerioKeyHandler(getFeatures()!!),
            ButtonKeyHandler(getFeatures()!!),
            KeyHandlerHolder.PROVIDER.get(getFeatures()!!),
        )
    }

    fun hasModelReceiver(): Boolean {
        return selectByModel() != null
    }

    fun selectByModel(): KeyHandler? {
        checkNotNull(getFeatures()) { "WeakReference has no strong reference" }
        val receiver = when {
            HotkeyReceiver.deviceNames.isEnabled() ->
                HotkeyKeyHandler(getFeatures()!!)
            PncKeyHandler.checker.isAvailable() ->
                PncKeyHandlerProvider.FACTORY.getInstance(getFeatures()!!)
            PdcKeyHandler.PDC550_MODELS.isEnabled() -> PdcKeyHandler(getFeatures()!!)
            SecondaryKeyReceiver.SECONDARY_MODELS.isEnabled() -> SecondaryKeyHandler.factory.getInstance(getFeatures()!!)
            "IMP-F01K".isModel() -> ImpKeyHandler(getFeatures()!!)
            KeyEventListener.armorModels.isEnabled() -> KeyEventListener(getFeatures()!!)
            UnidenKeyHandler.deviceModels.isEnabled() ->
                UnidenKeyHandler(getFeatures()!!)
            else -> null
        }
        EventBus.log { "selectByModel $receiver" }
        return receiver
    }
}
