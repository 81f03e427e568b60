package app.di2

import app.connect2.ConnectDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object ConnectDependenciesFactory: (Scope, ParametersHolder) -> ConnectDependencies {
  /**
   * context is built from the scope itself, while the other two arguments are resolved from
   * it.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): ConnectDependencies {
    return ConnectDependencies(
      context = scope.androidContext(),
      settings = scope.get(),
      resourceSettings = scope.get()
    )
  }
}
