/*
 * Bridges Koin to AppComponentHolder, returning the FeatureManager that holder supplies on every
 * request; scope and params are ignored.
 */
package app.di2

import app.connect.AppComponentHolder
import app.features3.FeatureManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeatureManagerLookup : (Scope, ParametersHolder) -> FeatureManager {
  override fun invoke(scope: Scope, params: ParametersHolder) =
    AppComponentHolder.getComponent(FeatureManager::class.java)
}
