package app.di2

import app.menu.SystemResourceProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import util.Disposables

/**
 * The second SystemResourceProvider argument is fixed at 0; the context comes from Disposables.
 */
val SystemResourcesDefinition: Function2<Scope, ParametersHolder, Any> = { scope, _ ->
  SystemResourceProvider(Disposables.getContext(scope), 0)
}
