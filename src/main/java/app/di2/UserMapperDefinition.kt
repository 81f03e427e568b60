package app.di2

import app.users.UserMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object UserMapperDefinition : Function2<Scope, ParametersHolder, UserMapper> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): UserMapper {
    // Every invoke call builds a new mapper without using the scope.
    return UserMapper()
  }
}
