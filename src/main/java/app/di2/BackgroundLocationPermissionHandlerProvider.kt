package app.di2

import backgroundlocation.BackgroundLocationPermissionHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import x.d_2

/**
 * The first argument comes from d_2.f on the scope. The other two are resolved by type.
 */
object BackgroundLocationPermissionHandlerProvider : Function2<Scope, ParametersHolder, BackgroundLocationPermissionHandler> {
	override fun invoke(p1: Scope, p2: ParametersHolder): BackgroundLocationPermissionHandler =
			BackgroundLocationPermissionHandler(d_2.f(p1), p1.get(), p1.get())
}
