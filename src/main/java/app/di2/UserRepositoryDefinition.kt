package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.directory.UserRepositoryImpl

object UserRepositoryDefinition : Function2<Scope, DefinitionParameters, UserRepositoryImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): UserRepositoryImpl {
        // Both dependencies are resolved from the scope by their constructor parameter types.
        return UserRepositoryImpl(
            scope.get(),
            scope.get()
        )
    }

}
