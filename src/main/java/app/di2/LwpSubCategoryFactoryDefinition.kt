package app.di2

import app.connect.AppComponentHolder
import app.connect.ServiceFacade
import app.emergency4.EmergencyController
import app.features.status.LwpSubCategoryFactory
import app.features3.FeatureManager
import app.users2.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resources come from AppComponentHolder.resources2, not from the scope. The other four
 * arguments are scope lookups in constructor order.
 */
val LwpSubCategoryFactoryDefinition: Function2<Scope, ParametersHolder, LwpSubCategoryFactory> = { scope, _ ->
  LwpSubCategoryFactory(
    scope.get(FeatureManager::class),
    scope.get(UserManager::class),
    scope.get(EmergencyController::class),
    scope.get(ServiceFacade::class),
    AppComponentHolder.resources2
  )
}
