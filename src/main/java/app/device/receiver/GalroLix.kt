/*
 * Builds the list of key handlers for the running device. A model-specific handler is used alone
 * when one matches. Otherwise it falls back to the generic handler set, chosen by whether
 * ReceiverSelector reports a broadcast receiver as available. The class name of each handler it
 * picks is logged.
 */
package app.device.receiver

import app.fenbetec.ChannelApi
import app.fenbetec.PttFeatures
import download.EventBus

class GalroLix(
    private val features: PttFeatures,
    channelApi: ChannelApi?,
    useHWIntents: () -> Boolean,
    isHWIntentSos: () -> Boolean
) :
    KeyHandlerSource {
    init {
        EventBus.log { "init" }
    }

    /**
     * ModelReceiverSelector keeps only a weak reference to the facade, so the strong `features`
     * field here is what keeps its `getFeatures()!!` calls from failing while this object lives.
     */
    private val modelSelector = ModelReceiverSelector(features)
    private val keyHandlers = ReceiverSelector(features, channelApi, useHWIntents, isHWIntentSos)

    override fun getHandlers(): List<KeyHandler> {
        // selectByModel runs first, and the fallback is built only when no model matched, so the
        // result never mixes model and generic handlers.
        val galroLix = modelSelector.selectByModel()?.let {
            listOf(it)
        } ?: modelSelector.getHandlers(keyHandlers.isAvailable())
        galroLix.forEach {
            EventBus.log { "selectGalroLix ${it::class.java.simpleName}" }
        }
        return galroLix
    }
}
