/*
 * Returns whether FdxCallFeature is registered in the owner's feature manager, checked freshly on
 * each invoke call.
 */
package app.features.status

import app.dispatch3.FdxCallFeature
import kotlin.jvm.internal.Lambda

class DeviceCallFeatureCheck(private val owner: MiscCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.featureManager.hasFeature(FdxCallFeature::class.java)

    }
}
