/*
 * Koin definition that builds a UserStateRepository, resolving all three constructor arguments by
 * type from the calling scope.
 */
package app.di2

import app.user.UserStateRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserStateRepositoryProvider : Function2<Scope, ParametersHolder, UserStateRepository> {
	override fun invoke(p1: Scope, p2: ParametersHolder): UserStateRepository =
			UserStateRepository(p1.get(), p1.get(), p1.get())
}
