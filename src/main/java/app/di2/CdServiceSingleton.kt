package app.di2

import launcher.BroadcastFeatureLauncher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object BroadcastFeatureLauncherSingleton: (Scope, ParametersHolder) -> BroadcastFeatureLauncher {
  /**
   * The app's one FeatureLauncher; it gets the Android context of the requesting scope; params
   * are unused.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) =
    BroadcastFeatureLauncher(scope.androidContext())
}
