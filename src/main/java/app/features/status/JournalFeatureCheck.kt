/*
 * Returns whether EmergencyJournalFeature is registered in the owner's feature manager, checked
 * freshly on each invoke call.
 */
package app.features.status

import app.emergency.EmergencyJournalFeature
import kotlin.jvm.internal.Lambda

class JournalFeatureCheck(private val owner: MiscCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.featureManager.hasFeature(EmergencyJournalFeature::class.java)

    }
}
