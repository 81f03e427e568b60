/*
 * Internal Koin definition that builds an EmergencyHandlerImpl, resolving both constructor
 * arguments by type from the calling scope.
 */
package app.di2

import app.emergency10.EmergencyHandlerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmergencyHandlerImplProvider : Function2<Scope, ParametersHolder, EmergencyHandlerImpl> {
	override fun invoke(p1: Scope, p2: ParametersHolder): EmergencyHandlerImpl =
			EmergencyHandlerImpl(p1.get(), p1.get())
}
