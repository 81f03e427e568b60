/*
 * Koin definition that builds a CallStateStoreImpl, resolving both constructor arguments by type
 * from the calling scope.
 */
package app.di2

import app.call.control.CallStateStoreImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallStateStoreImplProvider : Function2<Scope, ParametersHolder, CallStateStoreImpl> {
	override fun invoke(p1: Scope, p2: ParametersHolder): CallStateStoreImpl =
			CallStateStoreImpl(p1.get(), p1.get())
}
