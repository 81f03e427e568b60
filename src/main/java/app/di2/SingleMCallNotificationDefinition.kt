/*
 * Builds a CallSignalSenderImpl whose single constructor argument is resolved by type together
 * with a string qualifier.
 */
package app.di2

import app.call3.CallSignalSenderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
class SingleMCallNotificationDefinition : Function2<Scope, ParametersHolder, CallSignalSenderImpl> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): CallSignalSenderImpl {
    // The qualifier selects the binding registered under that exact name; any other name fails
    // resolution.
    return CallSignalSenderImpl(scope.get(qualifier = StringQualifier("PtvMCallNotificationMessages")))
  }
}
