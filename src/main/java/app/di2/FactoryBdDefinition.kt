package app.di2

import app.callbacks2.CallbacksRegistry
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object FactoryBdDefinition : Function2<Scope, ParametersHolder, CallbacksRegistry> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): CallbacksRegistry {
    // Every invoke call creates a new, empty-constructed registry; scope unused.
    return CallbacksRegistry()
  }
}
