package app.di2

import app.config.ChannelEntityMapper
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryKsDefinition : Function2<Scope2, ParametersHolder, ChannelEntityMapper> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): ChannelEntityMapper {
    // The mapper takes no dependencies, so nothing is resolved from the scope.
    return ChannelEntityMapper()
  }
}
