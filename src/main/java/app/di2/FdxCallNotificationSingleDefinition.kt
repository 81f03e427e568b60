/*
 * Koin definition that builds CallSignalSenderImpl around the dependency registered under the
 * "FdxCallNotificationMessages" string qualifier; an unqualified definition of that type is not
 * used.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import app.call3.CallSignalSenderImpl

class FdxCallNotificationSingleDefinition : Function2<Scope, ParametersHolder, CallSignalSenderImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): CallSignalSenderImpl {
        return CallSignalSenderImpl(scope.get(StringQualifier("FdxCallNotificationMessages")))
    }
}
