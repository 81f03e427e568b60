/*
 * Koin definition that creates UserRepositoryImpl with two dependencies resolved by their inferred
 * constructor types from the scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.directory.UserRepositoryImpl

object UserRepositoryDefinition : Function2<Scope, ParametersHolder, UserRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserRepositoryImpl {
        return UserRepositoryImpl(
            scope.get(),
            scope.get()
        )
    }

}
