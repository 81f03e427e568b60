/*
 * Creates a new UserDataMapper on every call and needs nothing from the scope or the parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import mapper.UserDataMapper

class UserDataMapperBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return UserDataMapper()
    }
}
