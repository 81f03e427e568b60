package app.di2

import launcher.BroadcastFeatureLauncher
import launcher.FeatureLauncher
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeatureLauncherSingleton : (Scope, ParametersHolder) -> FeatureLauncher {
    /**
     * One launcher for the app, sending through the application context.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FeatureLauncher =
        BroadcastFeatureLauncher(scope.androidContext())
}
