/*
 * Builds an ActivityPermissionChecker for Koin from the Android context and one more dependency,
 * which the scope resolves by the constructor's parameter type.
 */
package app.di2

import app.dispatch6.ActivityPermissionChecker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ActivityPermissionCheckerDefinition : Function2<Scope, ParametersHolder, ActivityPermissionChecker> {

    override fun invoke(scope: Scope, params: ParametersHolder): ActivityPermissionChecker {
        return ActivityPermissionChecker(scope.androidContext(), scope.get())
    }
}
