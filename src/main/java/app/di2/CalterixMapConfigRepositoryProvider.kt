/*
 * Koin definition that builds a CalterixMapConfigRepository from one dependency resolved by type
 * from the calling scope.
 */
package app.di2

import app.calterix.CalterixMapConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CalterixMapConfigRepositoryProvider : Function2<Scope, ParametersHolder, CalterixMapConfigRepository> {
	override fun invoke(p1: Scope, p2: ParametersHolder): CalterixMapConfigRepository =
			CalterixMapConfigRepository(p1.get())
}
