/*
 * Supplies the DI container with a ChannelEntityMapper built with no arguments; neither the scope
 * nor the creation parameters are read.
 */
package app.di2

import app.config.ChannelEntityMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object ChannelEntityMapperDefinition : Function2<Scope, ParametersHolder, ChannelEntityMapper> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ChannelEntityMapper {
    return ChannelEntityMapper()
  }
}
