/*
 * Koin definition that reaches the current call through AppComponentHolder rather than the Koin
 * scope, going from FeatureManager to the PtvCallPresenter feature and then its ptvCallManager.
 */
package app.di2

import app.call.control.BaseCallController

import app.callgroup.PtvCallPresenter
import app.connect.AppComponentHolder
import app.features3.FeatureManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallGetterDefinition : Lambda<BaseCallController>(2), Function2<Scope, ParametersHolder, BaseCallController> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseCallController {
        // The !! throws NullPointerException when the holder has no FeatureManager component.
        return AppComponentHolder.getComponent(FeatureManager::class.java)!!.getFeature(PtvCallPresenter::class.java).ptvCallManager.call
    }

    companion object {
        @JvmField
        val instance: CallGetterDefinition = CallGetterDefinition()
    }
}
