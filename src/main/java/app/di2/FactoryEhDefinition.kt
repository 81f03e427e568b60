package app.di2

import app.users.UserMapper
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryEhDefinition : Function2<Scope2, ParametersHolder, UserMapper> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): UserMapper {
    // Every invoke call builds a new mapper without using the scope.
    return UserMapper()
  }
}
