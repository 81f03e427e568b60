package app.di2

import app.connect.AppComponentHolder
import app.observers.LocationPermissionViewModel
import cw.ParametersHolder
import fw.Scope2
import location2.LocationSource

/**
 * The first argument is resolved from the scope, but the location source is taken from
 * AppComponentHolder.
 */
object ServiceViewModelDefinition : (Scope2, ParametersHolder) -> LocationPermissionViewModel {

  override fun invoke(scope: Scope2, params: ParametersHolder) = LocationPermissionViewModel(
    scope.get(),
    AppComponentHolder.getComponent(LocationSource::class.java)
  )
}
