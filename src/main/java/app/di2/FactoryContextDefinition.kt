package app.di2

import org.koin.android.ext.koin.androidContext
import app.dispatch6.AndroidVersionProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object FactoryContextDefinition : Function2<Scope, ParametersHolder, AndroidVersionProvider> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): AndroidVersionProvider {
    // The Android context comes from the scope through androidContext(); creation parameters go unused.
    return AndroidVersionProvider(scope.androidContext())
  }
}
