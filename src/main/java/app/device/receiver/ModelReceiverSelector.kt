/*
 * Picks key handlers from device model checks while holding the features facade only weakly.
 * selectByModel walks an ordered chain of model tests and returns the first match's handler, or
 * null. getHandlers supplies the generic fallback list when no model matches. Every path
 * dereferences the weak reference with `!!`, so the facade must still be strongly held by the
 * caller.
 */
package app.device.receiver

import app.fenbetec.PttFeatures
import app.input.KeyEventListener
import input.keys.KeyHandlerHolder
import app.keyinput.KeyHandler as ButtonKeyHandler
import device.isEnabled
import device.isModel
import download.EventBus
import app.hotkey2.HotkeyReceiver
import app.keys2.KeyEventHandler
import app.galmerio.GalmerioKeyHandler
import app.keys.PdcKeyHandler
import app.keys.PncKeyHandler
import app.keys.PncKeyHandlerProvider
import app.keyboard.KeyHandlerSingleton
import keyevents.KeyHandlerHolder as KeyHandlerRegistry
import app.hardware2.SecondaryKeyHandler
import app.hardware2.KirisunHardwareReceiver
import app.galrolix.UnidenKeyHandler
import java.lang.ref.WeakReference

class ModelReceiverSelector(featuresFacade: PttFeatures) : KeyHandlerProvider {

    /**
     * A weak reference, so once the facade is collected, getFeatures returns null and the `!!`
     * calls below throw.
     */
    private val featuresRef = WeakReference(featuresFacade)

    fun getFeatures(): PttFeatures? {
        return featuresRef.get()
    }

    override fun getHandlers(hasBroadcastReceiver: Boolean): List<KeyHandler> {
        EventBus.log {
            "selectReceiversWithoutModel hasBroadcastReceiver=$hasBroadcastReceiver"
        }
        // With a broadcast receiver the list holds only the KeyHandlerHolder handler. Without one
        // it holds six handlers, the last being that same holder handler.
        return if (hasBroadcastReceiver) {
            listOf(KeyHandlerHolder.get(getFeatures()!!))
        } else listOf(
            KeyHandlerSingleton.factory.getInstance(getFeatures()!!),
            KeyHandlerRegistry.PROVIDER.get(getFeatures()!!),
            KeyEventHandler(getFeatures()!!),
            GalmerioKeyHandler(getFeatures()!!),
            ButtonKeyHandler(getFeatures()!!),
            KeyHandlerHolder.get(getFeatures()!!),
        )
    }

    /**
     * This runs the full model check chain, including its log line, each time it is called.
     */
    fun hasModelReceiver(): Boolean {
        return selectByModel() != null
    }

    fun selectByModel(): KeyHandler? {
        // If the facade was collected, this throws IllegalStateException with this message rather
        // than a NullPointerException from a later `!!`.
        checkNotNull(getFeatures()) { "WeakReference has no strong reference" }
        // The first enabled check wins, so a device that matches several model lists gets the
        // earliest handler in this order. A device that matches none yields null.
        val receiver = when {
            HotkeyReceiver.deviceNames.isEnabled() ->
                app.hotkey2.KeyEventHandler(getFeatures()!!)
            PncKeyHandler.checker.isSupportedModel() ->
                PncKeyHandlerProvider.FACTORY.getInstance(getFeatures()!!)
            PdcKeyHandler.PDC550_MODELS.isEnabled() -> PdcKeyHandler(getFeatures()!!)
            KirisunHardwareReceiver.MODELS.isEnabled() -> SecondaryKeyHandler.getInstance(getFeatures()!!)
            "IMP-F01K".isModel() -> app.input4.KeyEventHandler(getFeatures()!!)
            KeyEventListener.armorModels.isEnabled() -> KeyEventListener(getFeatures()!!)
            UnidenKeyHandler.deviceModels.isEnabled() ->
                UnidenKeyHandler(getFeatures()!!)
            else -> null
        }
        EventBus.log { "selectByModel $receiver" }
        return receiver
    }
}
