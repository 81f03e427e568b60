/*
 * Koin definition that builds a LocationPermissionViewModel from one Koin scope dependency and the
 * LocationSource held by AppComponentHolder, mixing both lookup mechanisms.
 */
package app.di2

import app.connect.AppComponentHolder
import app.observers.LocationPermissionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import location2.LocationSource

object LocationPermissionViewModelDefinition : (Scope, ParametersHolder) -> LocationPermissionViewModel {

  override fun invoke(scope: Scope, params: ParametersHolder) = LocationPermissionViewModel(
    scope.get(),
    AppComponentHolder.getComponent(LocationSource::class.java)
  )
}
