package app.features.status

import kotlin.jvm.internal.Lambda
import location.ShareLocationInteractor

/**
 * Reports whether ShareLocationInteractor is currently present in the feature manager.
 */
class NavigationFeatureCheck(private val owner: MapCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.featureManager.hasFeature(ShareLocationInteractor::class.java)

    }
}
