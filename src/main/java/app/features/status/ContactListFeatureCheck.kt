package app.features.status

import app.history.ChannelController
import kotlin.jvm.internal.Lambda

/**
 * Reports whether ChannelController (the history feature) is currently present in the feature manager.
 */
class ContactListFeatureCheck(private val owner: MiscCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.featureManager.hasFeature(ChannelController::class.java)

    }
}
