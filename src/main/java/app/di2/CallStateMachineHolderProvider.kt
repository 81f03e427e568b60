/*
 * Koin definition that constructs a new CallStateMachineHolder on each invocation, with no
 * dependencies taken from the scope or parameters.
 */
package app.di2

import app.call.control.CallStateMachineHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallStateMachineHolderProvider : Function2<Scope, ParametersHolder, CallStateMachineHolder> {
	override fun invoke(p1: Scope, p2: ParametersHolder): CallStateMachineHolder =
			CallStateMachineHolder()
}
