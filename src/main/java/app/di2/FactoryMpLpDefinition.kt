package app.di2

import app.call3.DynamicChannelStreamsImpl
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryMpLpDefinition : Function2<Scope2, ParametersHolder, DynamicChannelStreamsImpl> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): DynamicChannelStreamsImpl {
    // Only the channel data mapper is needed; it is resolved by parameter type.
    return DynamicChannelStreamsImpl(
      channelDataMapper = scope.get()
    )
  }
}
