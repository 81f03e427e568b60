/*
 * Koin definition that constructs a new ServiceComponent per invocation, with no arguments from
 * the scope or parameters.
 */
package app.di2

import component.ServiceComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StandaloneComponentProvider : Function2<Scope, ParametersHolder, ServiceComponent> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ServiceComponent =
			ServiceComponent()
}
