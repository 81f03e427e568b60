/*
 * Koin definition that constructs a new ClassMappingResolver per invocation, taking nothing from
 * the scope or parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClassMappingResolverProvider : Function2<Scope, ParametersHolder, ClassMappingResolver> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ClassMappingResolver =
			ClassMappingResolver()
}
