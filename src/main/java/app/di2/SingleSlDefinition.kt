package app.di2

import callevents.CallEventNames
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object SingleSlDefinition : Function2<Scope2, ParametersHolder, CallEventNames> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): CallEventNames {
    // Built with no dependencies; the scope and parameters are unused.
    return CallEventNames()
  }
}
