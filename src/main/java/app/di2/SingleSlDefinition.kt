/*
 * Supplies the container with a CallEventNames built with no arguments; neither the scope nor the
 * creation parameters are read.
 */
package app.di2

import callevents.CallEventNames
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object SingleSlDefinition : Function2<Scope, ParametersHolder, CallEventNames> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): CallEventNames {
    return CallEventNames()
  }
}
