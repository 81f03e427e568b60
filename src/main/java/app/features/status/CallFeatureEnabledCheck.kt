/*
 * Returns whether the owner's feature manager currently holds BroadcastCallFeature, evaluated anew
 * on every invoke call.
 */
package app.features.status

import app.broadcast.BroadcastCallFeature
import kotlin.jvm.internal.Lambda

class CallFeatureEnabledCheck(private val owner: MiscCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.featureManager.hasFeature(BroadcastCallFeature::class.java)

    }
}
