package app.di2

import app.callbacks2.CallbacksRegistry
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryBdDefinition : Function2<Scope2, ParametersHolder, CallbacksRegistry> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): CallbacksRegistry {
    // Every invoke call creates a new, empty-constructed registry; scope unused.
    return CallbacksRegistry()
  }
}
