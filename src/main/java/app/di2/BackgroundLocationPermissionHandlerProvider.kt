package app.di2

import backgroundlocation.BackgroundLocationPermissionHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * The first argument is the scope's Android context. The other two are resolved by type.
 */
object BackgroundLocationPermissionHandlerProvider : Function2<Scope, ParametersHolder, BackgroundLocationPermissionHandler> {
	override fun invoke(p1: Scope, p2: ParametersHolder): BackgroundLocationPermissionHandler =
			BackgroundLocationPermissionHandler(p1.androidContext(), p1.get(), p1.get())
}
