/*
 * Koin definition that builds a CallSignalSenderImpl whose message comes from the scope under the
 * PtvCallNotificationMessages string qualifier; params are unused.
 */
package app.di2

import app.call3.CallSignalSenderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

class PtvCallNotificationFactory: (Scope, ParametersHolder) -> CallSignalSenderImpl {
  override fun invoke(scope: Scope, params: ParametersHolder): CallSignalSenderImpl {
    return CallSignalSenderImpl(
      message = scope.get(StringQualifier("PtvCallNotificationMessages"))
    )
  }
}
