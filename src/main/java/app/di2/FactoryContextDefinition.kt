package app.di2

import androidcontext.Disposables
import app.dispatch6.AndroidVersionProvider
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryContextDefinition : Function2<Scope2, ParametersHolder, AndroidVersionProvider> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): AndroidVersionProvider {
    // The Android context comes from the scope through Disposables; creation parameters go unused.
    return AndroidVersionProvider(Disposables.androidContext(scope))
  }
}
