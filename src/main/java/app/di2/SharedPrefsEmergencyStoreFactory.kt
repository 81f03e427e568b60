package app.di2

import app.emergency.deferred.SharedPrefsEmergencyStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

internal object SharedPrefsEmergencyStoreFactory: (Scope, ParametersHolder) -> SharedPrefsEmergencyStore {
  /**
   * The store receives the Android context of the requesting scope; params are unused.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) = SharedPrefsEmergencyStore(scope.androidContext())
}
