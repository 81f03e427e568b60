/*
 * Koin definition that builds an EmergencyCallControlImpl, with both constructor arguments
 * resolved by type from the calling scope.
 */
package app.di2

import app.emergency7.EmergencyCallControlImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmergencyCallControlImplProvider : Function2<Scope, ParametersHolder, EmergencyCallControlImpl> {
	override fun invoke(p1: Scope, p2: ParametersHolder): EmergencyCallControlImpl =
			EmergencyCallControlImpl(p1.get(), p1.get())
}
