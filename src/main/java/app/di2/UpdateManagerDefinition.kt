/*
 * Creates an UpdateManager from the Android context and seven further arguments, each resolved
 * from the scope by its constructor parameter type. Every one of those types needs a binding
 * reachable from this scope, or the lookup fails.
 */
package app.di2

import app.dispatch6.UpdateManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateManagerDefinition : Function2<Scope, ParametersHolder, UpdateManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): UpdateManager {
        return UpdateManager(
            scope.androidContext(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
