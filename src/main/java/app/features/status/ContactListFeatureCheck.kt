package app.features.status

import app.history.HistoryListFeature
import kotlin.jvm.internal.Lambda

/**
 * Reports whether HistoryListFeature is currently present in the feature manager.
 */
class ContactListFeatureCheck(private val owner: MiscCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.featureManager.hasFeature(HistoryListFeature::class.java)

    }
}
