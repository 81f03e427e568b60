/*
 * Koin definition that builds a PhotoResultUseCase, resolving both constructor arguments by type
 * from the calling scope.
 */
package app.di2

import app.async.PhotoResultUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PhotoResultUseCaseProvider : Function2<Scope, ParametersHolder, PhotoResultUseCase> {
	override fun invoke(p1: Scope, p2: ParametersHolder): PhotoResultUseCase =
			PhotoResultUseCase(p1.get(), p1.get())
}
