/*
 * Koin definition that builds a CallUserNotifier from three type-resolved dependencies; it differs
 * from PtvMCallNotificationProvider only in the qualifier name used for the fourth.
 */
package app.di2

import org.koin.core.qualifier.named

import app.call.control.CallUserNotifier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FdxCallNotificationProvider : Function2<Scope, ParametersHolder, CallUserNotifier> {
	// the last dependency is resolved through a named qualifier
	override fun invoke(p1: Scope, p2: ParametersHolder): CallUserNotifier =
			CallUserNotifier(p1.get(), p1.get(), p1.get(), p1.get(named("FdxCallNotificationRepository")))
}
