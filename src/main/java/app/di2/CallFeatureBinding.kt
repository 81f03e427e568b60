/*
 * Supplies the FdxCallFeature interactor from the app-wide component registry, not from the Koin
 * scope; the scope and parameters go unused.
 */
package app.di2

import app.connect.AppComponentHolder
import app.dispatch3.FdxCallFeature
import app.features3.FeatureManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallFeatureBinding : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // The !! throws NullPointerException if no FeatureManager component is registered.
        return AppComponentHolder.getComponent(FeatureManager::class.java)!!
            .getFeature(FdxCallFeature::class.java).interactor
    }

}
