package app.di2

import com.norvivex.flex.PreferenceStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object PreferenceStoreSingleton: (Scope, ParametersHolder) -> PreferenceStore {
  /**
   * Builds a PreferenceStore and hands it the Android context of the requesting scope.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) =
    PreferenceStore(scope.androidContext())
}
