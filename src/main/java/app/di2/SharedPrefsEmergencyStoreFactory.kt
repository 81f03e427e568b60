package app.di2

import app.emergency.deferred.SharedPrefsEmergencyStore
import cw.ParametersHolder
import fw.Scope2
import x.Disposables

object SharedPrefsEmergencyStoreFactory: (Scope2, ParametersHolder) -> SharedPrefsEmergencyStore {
  /**
   * The store receives a Disposables built from the requesting scope; params are unused.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) = SharedPrefsEmergencyStore(Disposables.of(scope))
}
