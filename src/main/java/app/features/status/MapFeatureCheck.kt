/*
 * Returns whether MapFeature is present in the owner's feature manager, checked on every invoke.
 */
package app.features.status

import app.map4.MapFeature
import kotlin.jvm.internal.Lambda

class MapFeatureCheck(private val owner: MapCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.featureManager.hasFeature(MapFeature::class.java)

    }
}
