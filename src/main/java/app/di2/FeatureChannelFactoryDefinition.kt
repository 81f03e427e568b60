/*
 * Koin definition that supplies a BaseCallController taken from the PtvMCallPresenter feature held
 * by the FeatureManager, not from the Koin scope.
 */
package app.di2

import app.call.control.BaseCallController

import app.connect.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.call.events.PtvMCallPresenter
import app.features3.FeatureManager

object FeatureChannelFactoryDefinition : Function2<Scope, ParametersHolder, BaseCallController> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseCallController {
        // The !! throws NullPointerException if AppComponentHolder has no FeatureManager.
        val featureManager = AppComponentHolder.getComponent(FeatureManager::class.java)!! as FeatureManager
        val feature = featureManager.getFeature(PtvMCallPresenter::class.java)
        // Throws ClassCastException if the feature returned is not a PtvMCallPresenter.
        return (feature as PtvMCallPresenter).callSource
    }
}
