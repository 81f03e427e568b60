package app.di2

import app.call3.CallSignalSenderImpl
import params.ParametersHolder
import text.StringValue
import scopes.Scope2

/** Definition for class creation in DI container. */
class SingleMCallNotificationDefinition : Function2<Scope2, ParametersHolder, CallSignalSenderImpl> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): CallSignalSenderImpl {
    // The dependency is looked up under the PtvMCallNotificationMessages qualifier rather than by
    // type alone.
    return CallSignalSenderImpl(scope.get(qualifier = StringValue("PtvMCallNotificationMessages")))
  }
}
