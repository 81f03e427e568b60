package app.features.status

import app.bridevel.BrideVelPlugin
import kotlin.jvm.internal.Lambda

/**
 * Reports whether BrideVelPlugin is currently present in the feature manager.
 */
class VideoCallFeatureCheck(private val owner: MiscCategoryFactory) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {

        return owner.featureManager.hasFeature(BrideVelPlugin::class.java)

    }
}
