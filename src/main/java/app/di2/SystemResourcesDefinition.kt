package app.di2

import app.menu.SystemResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * The second SystemResourceProvider argument is fixed at 0; the context comes from androidContext().
 */
val SystemResourcesDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
  SystemResourceProvider(scope.androidContext(), 0)
}
