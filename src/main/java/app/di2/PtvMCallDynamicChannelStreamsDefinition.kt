/*
 * Supplies the container with a DynamicChannelStreamsImpl whose single dependency, the channel
 * data mapper, is resolved from the scope.
 */
package app.di2

import app.call3.DynamicChannelStreamsImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object PtvMCallDynamicChannelStreamsDefinition : Function2<Scope, ParametersHolder, DynamicChannelStreamsImpl> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): DynamicChannelStreamsImpl {
    // The channel data mapper is the only dependency, and it is resolved from the scope by type.
    return DynamicChannelStreamsImpl(
      channelDataMapper = scope.get()
    )
  }
}
