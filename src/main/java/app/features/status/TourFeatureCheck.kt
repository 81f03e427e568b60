package app.features.status

import app.welsafen.WelsaFenFeature
import kotlin.jvm.internal.Lambda

/**
 * Reports whether WelsaFenFeature is currently present in the feature manager.
 */
class TourFeatureCheck(private val owner: MapCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.featureManager.hasFeature(WelsaFenFeature::class.java)

    }
}
