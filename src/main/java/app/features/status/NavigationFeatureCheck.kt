package app.features.status

import kotlin.jvm.internal.Lambda
import location.ShareLocationFeature

/**
 * Reports whether ShareLocationFeature is currently present in the feature manager.
 */
class NavigationFeatureCheck(private val owner: MapCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.featureManager.hasFeature(ShareLocationFeature::class.java)

    }
}
