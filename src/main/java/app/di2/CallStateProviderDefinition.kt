package app.di2

import callstate.CallStateProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Takes no dependencies. Each invoke constructs a fresh provider. */
object CallStateProviderDefinition : Function2<Scope, ParametersHolder, CallStateProvider> {
	override fun invoke(p1: Scope, p2: ParametersHolder): CallStateProvider = CallStateProvider()
}
