package app.di2

import app.connect.AppComponentHolder
import app.dispatch3.FdxCallFeature
import app.features3.FeatureManager
import parameters.ParametersHolder
import scopes.Scope2
import subject.Subject
import kotlin.jvm.functions.Function2

class CallFeatureBinding : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, params: ParametersHolder): Any? {
        // Constructed and discarded; the instances are not used.
        Subject<Any>()
        Subject<Any>()
        // The !! throws if no FeatureManager component is registered. The binding is typed Any?,
        // so getCall's result, null included, is returned as-is.
        return AppComponentHolder.getComponent(FeatureManager::class.java)!!
            .getFeature(FdxCallFeature::class.java).getFdxCallManager().getCall()
    }

}
