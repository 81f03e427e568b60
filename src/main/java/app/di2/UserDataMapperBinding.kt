package app.di2

import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2
import datamapper.UserDataMapper

class UserDataMapperBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any {
        // There are no dependencies, and every resolution through this factory yields a new
        // mapper.
        return UserDataMapper()
    }
}
