/*
 * Builds a UserStateViewModel around the UserStateSource resolved from the Koin scope; the
 * injection parameters are ignored.
 */
package app.di2

import app.user.UserStateSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ptt3.UserStateViewModel

class UserStateViewModelBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return UserStateViewModel(p1.get<UserStateSource>(UserStateSource::class, null, null))
    }
}
