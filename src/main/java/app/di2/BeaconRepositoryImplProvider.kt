/*
 * Builds a BeaconRepositoryImpl with one argument resolved from the scope and a fresh
 * ServerIdProvider2 created on each call instead of resolved.
 */
package app.di2

import app.indoor.BeaconRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BeaconRepositoryImplProvider : Function2<Scope, ParametersHolder, BeaconRepositoryImpl> {
	override fun invoke(p1: Scope, p2: ParametersHolder): BeaconRepositoryImpl =
			BeaconRepositoryImpl(p1.get(), ServerIdProvider2())
}
