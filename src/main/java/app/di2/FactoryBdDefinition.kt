/*
 * Supplies the container with a CallbackStore built with no arguments; neither the scope nor the
 * creation parameters are read.
 */
package app.di2

import app.callbacks2.CallbackStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object CallbackStoreDefinition : Function2<Scope, ParametersHolder, CallbackStore> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): CallbackStore {
    return CallbackStore()
  }
}
