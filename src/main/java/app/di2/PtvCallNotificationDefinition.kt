/*
 * Builds a CallUserNotifier whose first three arguments are resolved by type and whose fourth is
 * the binding named "PtvCallNotificationRepository".
 */
package app.di2

import org.koin.core.qualifier.named

import app.call.control.CallUserNotifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PtvCallNotificationDefinition : Function2<Scope, ParametersHolder, CallUserNotifier> {

    override fun invoke(scope: Scope, params: ParametersHolder): CallUserNotifier {
        return CallUserNotifier(scope.get(), scope.get(), scope.get(), scope.get(named("PtvCallNotificationRepository")))
    }
}
