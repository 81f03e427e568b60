package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.config.UserEntityMapper

object UserEntityMapperDefinition : Function2<Scope, DefinitionParameters, UserEntityMapper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): UserEntityMapper {
        // Both arguments are resolved from the scope by their constructor parameter types.
        return UserEntityMapper(scope.get(), scope.get())
    }

}
