/*
 * Koin definition that builds UserEntityMapper from two dependencies resolved by type from the
 * scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.config.UserEntityMapper

object UserEntityMapperDefinition : Function2<Scope, ParametersHolder, UserEntityMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserEntityMapper {
        return UserEntityMapper(scope.get(), scope.get())
    }

}
