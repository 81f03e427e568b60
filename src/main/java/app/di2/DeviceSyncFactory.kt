package app.di2

import app.connect2.ConnectDependencies
import cw.ParametersHolder
import fw.Scope2
import x.Disposables

object DeviceSyncFactory: (Scope2, ParametersHolder) -> ConnectDependencies {
  /**
   * serviceContext is built from the scope itself, while the other two arguments are resolved from
   * it.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder): ConnectDependencies {
    return ConnectDependencies(
      serviceContext = Disposables.of(scope),
      accountSettings = scope.get(),
      appConfig = scope.get()
    )
  }
}
